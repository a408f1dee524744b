package us.valleto;

public class PushNotificationService extends com.codename1.impl.android.PushNotificationService {
    @Override
    public com.codename1.l.b_2 a() {
        if (LoginStub.isRunning()){
            LoginStub.getInstance();
            Object o = LoginStub.getApp();
            if (o instanceof com.codename1.l.b_2){
                return ((com.codename1.l.b_2) o);
            }
        } 
        return null;
    }

    @Override
    public Class b() {
        return LoginStub.class;
    }
}
