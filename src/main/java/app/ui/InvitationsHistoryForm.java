/*
 * Lists the user's invitation requests followed by their invitations and opens a detail screen for
 * the picked entry. An entry whose to field equals the ChatModel email gets Accept and Decline
 * buttons, which call ChatModel with an id built from both addresses. On a "200" reply the entry's
 * captured index is passed to listModel.d and the message text changes. Other entries get a fixed
 * explanation chosen by their verified field. Each detail screen's back command is built from this
 * form, and this form's own from the parent passed in.
 */
package app.ui;

import app.model.Profile;

import java.util.List;

import us.valleto.ChatModel;
import us.valleto.InvitationRenderer;
import us.valleto.UiUtil;

public class InvitationsHistoryForm extends com.codename1.n.q {
private final InvitationsHistoryForm self = this;

public InvitationsHistoryForm(final String userName, final com.codename1.n.q parent) {
    b("Invitations History " + userName);
    a(new com.codename1.n.e.a_2());
    final com.codename1.n.v list = new com.codename1.n.v();
    List inviteList = ChatModel.getInstance().getInvitations();
    List requestList = ChatModel.getInstance().getInvitationRequests();
    // addAll appends the invitations to the list object that getInvitationRequests returned, so
    // requests come first in the combined list.
    requestList.addAll(inviteList);
    final com.codename1.n.f.d_2 listModel = new com.codename1.n.f.b_2(requestList);
    list.a(listModel);
    b("Center", list);
    list.a(new InvitationRenderer());
    list.a(new com.codename1.n.b.b_2() {
            public void a(com.codename1.n.b.a_2 evt) {
                Object selectedValue = list.E();
                // The index is captured when the entry is picked and reused by the accept and
                // decline handlers, so it refers to the entry's position at that moment.
                final int selectedIndex = list.D();
                Profile invitation = (Profile)selectedValue;
                final String from = invitation.getFrom();
                final String to = invitation.getTo();
                final String sentOn = invitation.getSentOn();
                // An invitation whose to equals the current user's email is handled as a
                // received invitation. Every other invitation is handled as one this user sent.
                if (to.equals(ChatModel.getInstance().getEmail())) {
                    com.codename1.n.q invitationForm = new com.codename1.n.q("Initation");
                    invitationForm.a(new com.codename1.n.e.a_2());
                    String message = "To accept the invitation from " + from + " click the [Accept Invitation] button above. ";
                    message += "Otherwise click the [Decline Invitation] button below to decline the invitation.";
                    final com.codename1.e.c_2 messageArea = new com.codename1.e.c_2(message);
                    final com.codename1.n.d_2 acceptButton = new com.codename1.n.d_2("Accept Invitation");
                    final com.codename1.n.d_2 declineButton = new com.codename1.n.d_2("Decline Invitation");
                    acceptButton.a(new com.codename1.n.b.b_2() {
                        public void a(com.codename1.n.b.a_2 evt) {
                            acceptButton.q(false);
                            declineButton.q(false);
                            // Both addresses are lowercased and joined by a colon; for example,
                            // from "Ann" and to "Bob" give "ann:bob".
                            String invitationId = from.toLowerCase() + ":" + to.toLowerCase();
                            String reply = ChatModel.getInstance().acceptInvitation(invitationId);
                            // Only the exact reply "200" counts as success; any other value, null
                            // included, shows the retry message and leaves the list model alone.
                            if ("200".equals(reply)) {
                                listModel.d(selectedIndex);
                                // Only an accepted invitation adds the sender as a contact;
                                // declining only updates the list model and the message.
                                ChatModel.getInstance().addAcceptedContact(from);
                                messageArea.b("Invitation from " + from + " has been accepted.");
                            }
                            else {
                                messageArea.b("Unable to accept invitation at this time, please try again later.");
                            }
                        }
                    });
                    declineButton.a(new com.codename1.n.b.b_2() {
                        public void a(com.codename1.n.b.a_2 evt) {
                            acceptButton.q(false);
                            declineButton.q(false);
                            // Built by the same rule as the accept handler, so both requests name
                            // the invitation alike.
                            String invitationId = from.toLowerCase() + ":" + to.toLowerCase();
                            String reply = ChatModel.getInstance().declineInvitation(invitationId);
                            if ("200".equals(reply)) {
                                listModel.d(selectedIndex);
                                messageArea.b("Invitation from " + from + " has been declined.");
                            }
                            else {
                                messageArea.b("Unable to decline invitation at this time, please try again later.");
                            }
                        }
                    });
                    invitationForm.a("North", acceptButton);
                    invitationForm.a("Center", messageArea);
                    invitationForm.a("South", declineButton);
                    // The back command is built from self, the history form, so leaving the detail
                    // screen returns here rather than to the contact list.
                    invitationForm.d(UiUtil.createBackCommand(self));
                    invitationForm.bI();
                }
                else {
                    // For sent invitations the string "true" in the verified field selects the
                    // accepted-but-not-logged-in message. Anything else selects the still-pending
                    // message.
                    if ("true".equals(invitation.getVerified())) {
                        com.codename1.n.q pendingForm = new com.codename1.n.q("Login Pending Since " + sentOn);
                        pendingForm.a(new com.codename1.n.e.a_2());
                        // Here to names the invited person, because this branch handles
                        // invitations the user sent.
                        String message = "This means that " + to + " has accepted your invitation but has not logged into the app. ";
                        message += "Please ask them if they need your help installing the app or loggin in. ";
                        message += "Once they istall the app and log in they will appear in your contact list. ";
                        message += "If they forgot login they can click help button and enter their email to get login credentials. ";
                        com.codename1.e.c_2 messageArea = new com.codename1.e.c_2(message);
                        pendingForm.a("Center", messageArea);
                        pendingForm.d(UiUtil.createBackCommand(self));
                        pendingForm.bI();
                    }
                    else {
                        com.codename1.n.q pendingForm = new com.codename1.n.q("Invitation Pending Since " + sentOn);
                        pendingForm.a(new com.codename1.n.e.a_2());
                        String message = "This means that " + to + " has not accepted your invitation. ";
                        message += "Please ask them if they received the invitation email. ";
                        message += "Have them check their inbox and junk folder, and add to safe list. ";
                        message += "Once they click the link in the email they will be verified and receive login pin. ";
                        message += "You can resend the invitation from the bottom of contact list. ";
                        com.codename1.e.c_2 messageArea = new com.codename1.e.c_2(message);
                        pendingForm.a("Center", messageArea);
                        pendingForm.d(UiUtil.createBackCommand(self));
                        pendingForm.bI();
                    }
                }
            }
        });
    // The history form's own back command leads to the parent passed in, which is the contact list
    // when opened from its Sent button.
    d(UiUtil.createSimpleBackCommand(parent));
    bI();
}

}
