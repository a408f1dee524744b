package us.valleto;

import app.model.Profile;
import com.codename1.n.i_2;
import com.codename1.n.j_2;
import com.codename1.n.u;
import com.codename1.n.v;

public class InvitationRenderer extends j_2 implements com.codename1.n.f.c_2 {

    private u emptyLabel = new u("");

    @Override
    public i_2 a(v list, Object value, int index, boolean selected) {
        j_2 cnt = new j_2(new com.codename1.n.e.b_2(1));
        j_2 labels = new j_2(new com.codename1.n.e.b_2(2));
        Profile p = (Profile) value;
        String from = p.getFirstName();
        String to = p.getLastName();

        String text = "Invitation sent on " + p.getEmail();

        if (ChatModel.getInstance().getEmail().equals(to)) {
            u sl = new u(from);
            sl.aJ().a(com.codename1.n.o.a(64, 1, 16));

            text = "Invited you since " + p.getEmail();

            u desl = new u(text);
            desl.aJ().a(com.codename1.n.o.a(64, 2, 0));

            labels.l(sl);
            labels.l(desl);
            if ("false".equals(p.getPhone())) {
                text = "Click Here To Accept Invitation";
                u invl = new u(text);
                invl.aJ().a(com.codename1.n.o.a(64, 2, 0));
                labels.l(invl);
            }
        } else {
            u sl = new u(to);
            sl.aJ().a(com.codename1.n.o.a(64, 1, 16));

            text = "Invitation sent on " + p.getEmail();

            String phone = p.getPhone();
            if ("true".equals(phone)) {
                text = "No Login since " + p.getEmail();
            }

            u desl = new u(text);
            desl.aJ().a(com.codename1.n.o.a(64, 2, 0));

            text = "Needs Help With Email Invitation";

            if ("true".equals(phone)) {
                text = "Needs Help With App Installation";
            }

            u invl = new u(text);
            invl.aJ().a(com.codename1.n.o.a(64, 2, 0));

            labels.l(sl);
            labels.l(desl);
            labels.l(invl);
        }

        cnt.j(labels);
        return cnt;
    }

    @Override
    public i_2 a(v list) {
        return emptyLabel;
    }
}
