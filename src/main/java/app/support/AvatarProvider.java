/*
 * Builds contact avatars. The constructor loads three gender icons from resources into static
 * fields and scales each to a square whose side is a quarter of m.c().z(). loadAvatar picks one of
 * those icons as the placeholder and passes it to aj.a with a per-email cache name and a remote
 * URL. At least one instance must be constructed before loadAvatar is called, because the icons
 * start out null.
 */
package app.support;

import com.codename1.n.aj;
import com.codename1.n.m;
import com.codename1.n.n;
import com.codename1.n.s;

import app.model.Contact;
import com.app.config.AppConfig;
import us.valleto.ErrorLogger;

public class AvatarProvider {

    /**
     * Square edge in pixels. For example, if z() returns 480, this is 120.
     */
    int iconSize = 0;

    /**
     * These fields are static, so every new AvatarProvider reloads them and overwrites the values
     * seen by all instances.
     */
    private static s neutralIcon = null;
    private static s maleIcon = null;
    private static s femaleIcon = null;

    public AvatarProvider(){
        iconSize = m.c().z() / 4;

        // Each scaled copy replaces its loaded original. A failure is logged, and the icons not
        // yet reached stay as they were, which may be null.
        try{
            neutralIcon = s.a("/iconsus.png");
            neutralIcon = neutralIcon.b( iconSize, iconSize);

            maleIcon = s.a("/iconsm.png");
            maleIcon = maleIcon.b( iconSize, iconSize);

            femaleIcon = s.a("/iconsf.png");
            femaleIcon = femaleIcon.b( iconSize, iconSize);

        } catch (Exception ex){
            ErrorLogger.logException( ex);
        }
    }

    public s loadAvatar( Contact contact) {
        // Placeholder for aj.a: n.a wrapping the gender icon, with false as the second argument.
        n placeholder = n.a(pickIconForGender(contact.getGender()), false);
        String baseURL = AppConfig.getServiceUrl();
        String email = contact.getEmail();
        String avatarUrl = baseURL+ "/tmp/" +email+".i.3gp";
        // The cache name is the string from com.codename1.g.h.a().d() joined with the email and
        // .png, so each contact maps to its own entry.
        s cachedIcon = aj.a(placeholder, com.codename1.g.h.a().d() + email + ".png", avatarUrl, aj.c );
        // The result is one pixel smaller per side than iconSize, for example 119 when iconSize is
        // 120.
        return cachedIcon.b( iconSize-1, iconSize-1);
    }

    /**
     * Gender matching ignores case. Any other value, null included, gets the neutral icon, because
     * equalsIgnoreCase(null) is false.
     */
    private s pickIconForGender(String gender) {
        s icon = neutralIcon;
        if( "Male".equalsIgnoreCase( gender )) {
            icon = maleIcon;
        }

        if( "Female".equalsIgnoreCase( gender ))  {
            icon = femaleIcon;
        }
        return icon;
    }

}
