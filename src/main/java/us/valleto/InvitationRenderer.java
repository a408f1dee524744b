/*
 * Builds a new row of stacked labels for each invitation Profile it receives. The wording depends
 * on whether ChatModel's email equals the invitation's to address. As recipient, the row shows the
 * sender, "Invited you since" and, for an unverified invitation, an accept prompt. Otherwise it
 * shows the recipient plus a since line and a help line, both of which switch wording when
 * verified is "true".
 */
package us.valleto;

import app.model.Profile;
import com.codename1.n.i_2;
import com.codename1.n.j_2;
import com.codename1.n.u;
import com.codename1.n.v;

public class InvitationRenderer extends j_2 implements com.codename1.n.f.c_2 {

    /**
     * One empty label, returned by a(v) on every call.
     */
    private u emptyLabel = new u("");

    @Override
    public i_2 a(v list, Object value, int index, boolean selected) {
        j_2 row = new j_2(new com.codename1.n.e.b_2(1));
        j_2 labels = new j_2(new com.codename1.n.e.b_2(2));
        // The cast means any value other than a Profile throws ClassCastException.
        Profile invitation = (Profile) value;
        String from = invitation.getFrom();
        String to = invitation.getTo();

        String text = "Invitation sent on " + invitation.getSentOn();

        // An exact, case-sensitive comparison; an invitation with a null to address takes the
        // sender-side branch.
        if (ChatModel.getInstance().getEmail().equals(to)) {
            u nameLabel = new u(from);
            nameLabel.aJ().a(com.codename1.n.o.a(64, 1, 16));

            text = "Invited you since " + invitation.getSentOn();

            u sinceLabel = new u(text);
            sinceLabel.aJ().a(com.codename1.n.o.a(64, 2, 0));

            labels.l(nameLabel);
            labels.l(sinceLabel);
            // Only the literal "false" adds the accept prompt; null or any other value leaves it
            // out.
            if ("false".equals(invitation.getVerified())) {
                text = "Click Here To Accept Invitation";
                u actionLabel = new u(text);
                actionLabel.aJ().a(com.codename1.n.o.a(64, 2, 0));
                labels.l(actionLabel);
            }
        } else {
            u nameLabel = new u(to);
            nameLabel.aJ().a(com.codename1.n.o.a(64, 1, 16));

            text = "Invitation sent on " + invitation.getSentOn();

            String verified = invitation.getVerified();
            // The same "true" test below also switches the help line to the installation wording.
            if ("true".equals(verified)) {
                text = "No Login since " + invitation.getSentOn();
            }

            u sinceLabel = new u(text);
            sinceLabel.aJ().a(com.codename1.n.o.a(64, 2, 0));

            text = "Needs Help With Email Invitation";

            if ("true".equals(verified)) {
                text = "Needs Help With App Installation";
            }

            u actionLabel = new u(text);
            actionLabel.aJ().a(com.codename1.n.o.a(64, 2, 0));

            labels.l(nameLabel);
            labels.l(sinceLabel);
            labels.l(actionLabel);
        }

        row.j(labels);
        return row;
    }

    @Override
    public i_2 a(v list) {
        return emptyLabel;
    }
}
