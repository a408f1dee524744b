/*
 * a() returns MainApp cast to com.codename1.l.b_2, but only while LoginStub.isRunning() is true;
 * otherwise it returns null. b() names LoginStub as the class to use.
 */
package us.valleto;

public class PushNotificationService extends com.codename1.impl.android.PushNotificationService {
    @Override
    public com.codename1.l.b_2 a() {
        if (LoginStub.isRunning()){
            Object app = LoginStub.getApp();
            if (app instanceof com.codename1.l.b_2){
                return ((com.codename1.l.b_2) app);
            }
        } 
        return null;
    }

    @Override
    public Class b() {
        return LoginStub.class;
    }
}
