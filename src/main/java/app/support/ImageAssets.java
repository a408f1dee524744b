/*
 * Loads bundled image resources into public static fields when the class is first initialised. Six
 * static blocks each load one icon family through s.a, in textual order. Each path field is
 * declared before its block, so it is already set when the block uses it. Every block catches and
 * logs its own failure. A missing resource therefore leaves only the fields not yet assigned in
 * that block null, and the later blocks still run.
 */
package app.support;

import com.codename1.n.s;

import java.io.IOException;

import us.valleto.ErrorLogger;

public class ImageAssets {

    public static String cameraPath = "/camera.png";
    public static s cameraIcon = null;
    public static s cameraIcon256 = null;

    static {
        // An IOException from either call is logged. If the first call fails, cameraIcon256 stays
        // null.
        try{
            cameraIcon = s.a(cameraPath);
            cameraIcon256 = s.a("/camera256.png");

        }catch(IOException ex){
            ErrorLogger.logException( ex);
        }
    }

    public static String locationMarkerPath = "/Location-Marker-256.png";
    public static s locationMarkerIcon = null;
    static {
        try{
            locationMarkerIcon = s.a(locationMarkerPath);
        }catch(IOException ex){
            ErrorLogger.logException( ex);
        }
    }

    public static s addContactsIcon512 = null;
    public static s addContactsIcon256 = null;
    static {
        // Both sizes load in one try, so a failure on the 512 icon also leaves the 256 icon null.
        try{
            addContactsIcon512 = s.a("/iconaddcontacts_512.png");
            addContactsIcon256 = s.a("/iconaddcontacts_256.png");
        }catch(IOException ex){
            ErrorLogger.logException( ex);
        }
    }

    public static String morePath = "/more.png";
    public static s moreIcon = null;
    public static s moreIcon256 = null;
    static {
        try{
            moreIcon = s.a(morePath);
            moreIcon256 = s.a("/more256.png");

        }catch(IOException ex){
            ErrorLogger.logException( ex);
        }
    }

    public static String walkietalkiePath = "/walkietalkie.png";
    public static s walkietalkieIcon = null;
    public static s walkietalkieIcon256 = null;
    public static s walkietalkieBorderIcon = null;
    static {
        // Three loads share one try, so the order matters: a failure on the first leaves all three
        // fields null.
        try{
            walkietalkieIcon = s.a(walkietalkiePath);
            walkietalkieIcon256 = s.a("/walkietalkie256.png");
            walkietalkieBorderIcon = s.a("/walkietalkie_border.png");
        }catch(IOException ex){
            ErrorLogger.logException( ex);
        }
    }

    public static s icon128 = null;
    public static s icon64 = null;

    static {
        // Catches any Exception, while the other blocks catch only IOException. A runtime failure
        // here is therefore logged instead of stopping class initialisation.
        try{
            icon128 = s.a("/128.png");
            icon64 = s.a("/64.png");
        } catch (Exception ex){
            ErrorLogger.logException( ex);
        }
    }

}
