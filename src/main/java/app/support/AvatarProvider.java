package app.support;

import com.codename1.n.aj;
import com.codename1.n.m;
import com.codename1.n.n;
import com.codename1.n.s;

import app.model.Contact;
import com.app.config.AppConfig;
import us.valleto.ErrorLogger;

public class AvatarProvider {

    int iconSize = 0;

    private static s neutralIcon = null;
    private static s maleIcon = null;
    private static s femaleIcon = null;

    public AvatarProvider(){
        iconSize = m.c().z() / 4;

        try{
            this.neutralIcon = s.a("/iconsus.png");
            this.neutralIcon = this.neutralIcon.b( iconSize, iconSize);

            this.maleIcon = s.a("/iconsm.png");
            this.maleIcon = this.maleIcon.b( iconSize, iconSize);

            this.femaleIcon = s.a("/iconsf.png");
            this.femaleIcon = this.femaleIcon.b( iconSize, iconSize);

        } catch (Exception ex){
            ErrorLogger.logException( ex);
        }
    }

    public s loadAvatar( Contact contact) {
        n imageHandle = n.a(pickIconForGender(contact.getGender()), false);
        String baseURL = AppConfig.getServiceUrl();
        String email = contact.getEmail();
        String tmp = baseURL+ "/tmp/" +email+".i.3gp";
        s cachedIcon = aj.a(imageHandle, com.codename1.g.h.a().d() + email + ".png", tmp, aj.c );
        s scaledImage = cachedIcon.b( iconSize-1, iconSize-1);
        return scaledImage;
    }

    private s pickIconForGender(String gender) {
        s icon = this.neutralIcon;
        if( "Male".equalsIgnoreCase( gender )) {
            icon = this.maleIcon;
        }

        if( "Female".equalsIgnoreCase( gender ))  {
            icon = this.femaleIcon;
        }
        return icon;
    }

}
