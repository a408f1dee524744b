/*
 * The chat screen for one contact: four icon buttons on top, the conversation in messageList, and
 * the input area, counter and Send button at the bottom. Message lists are read and written under
 * the contact's email through com.codename1.g.s.a(). cq() rebuilds messageList from that list and
 * marks each message read. Sending shows the bubble at once, appends a Message to the stored list
 * and then hands the text to ChatModel. Failures are caught where they occur and reported through
 * showDialog.
 */
package app.ui;

import app.model.Contact;
import app.model.Message;
import app.support.Colors;
import app.support.ImageAssets;
import app.support.NullLog;
import app.support.StringChecks;
import app.support.TelcoNotifier;

import com.app.config.AppConfig;
import com.codename1.n.ag;
import com.codename1.n.i_2;
import com.codename1.n.j_2;
import com.codename1.n.l;
import com.codename1.n.m;
import com.codename1.n.o;
import com.codename1.n.q;
import com.codename1.n.r;
import com.codename1.n.s;
import com.codename1.n.u;

import java.util.ArrayList;
import java.util.List;

import us.valleto.ChatModel;
import us.valleto.UiUtil;

public class ChatForm extends q {

  /**
   * Alias for this, so anonymous listeners can hand the form to PhotoForm, ChatScreen and back
   * commands; inside a listener, this would mean the listener.
   */
  private final ChatForm self = this;
  private final j_2 topButtons = new j_2(new com.codename1.n.e.d_2(1, 4));
  private final j_2 messageList = new j_2(new com.codename1.n.e.b_2(2));
  private final j_2 bottomSection = new j_2(new com.codename1.n.e.a_2());
  /**
   * Starts at (124) to match maxLength in TextChangeListener; change both together, or the counter
   * jumps on the first keystroke.
   */
  private final u charCounter = new u("(124)");
  private final u spacer = new u("");
  private final ag inputArea = new ag() {
  };

  private final com.codename1.n.d_2 sendButton = new com.codename1.n.d_2("Send");

  private String contactEmail = null;
  private Contact currentUser;
  private String storageUrl = AppConfig.getStorageUrl();

  /**
   * A quarter of m.c().z(), given to each of the four top buttons; for example, 480 gives each
   * button 120.
   */
  private int buttonWidth = m.c().z() / 4;
  int padding = m.c().a(3.0F);
  o smallFont = o.a(0, 0, 8);
  /**
   * Taken from the primary account in the constructor and drawn only on bubbles from
   * showOutboundText.
   */
  private s myAvatar;
  private s otherAvatar;

  /**
   * Attached to inputArea by the constructor. a() runs on each text change: it updates the
   * counter, grows bottomSection when the row count changes and sends typing notices.
   */
  class TextChangeListener implements com.codename1.n.b.d_2 {
    private int lastRowCount = 1;
    private int maxLength = 124;

    public void a(final int type, final int index) {
      NullLog.log("ChatForm:dataChanged");
      inputArea.bz();
      final o textFont = inputArea.aJ().l();
      final int cursorPosition = inputArea.bt();
      final int actualCursorPosition = textFont.a() + cursorPosition;
      // position is the text length, not the cursor index. With 100 characters the counter reads
      // (24); past 124 it goes negative, so 130 gives (-6).
      final int position = inputArea.r().length();
      final int charsLeft = maxLength - position;
      charCounter.b("(" + charsLeft + ")");
      final int rowCount = inputArea.I();
      // Grows the section only when the row count actually changed, then stores the new count so
      // the next keystroke on the same row does nothing here.
      if (rowCount != lastRowCount) {
        growAndRevalidateBottomSection();
        lastRowCount = rowCount;
      }
      // notify the contact on the first character and on every tenth one
      if (position == 1) {
        sendTypingNotification();
      } else if (position > 0) {
        // Based on length, so deletions count too: backspacing from 21 to 20 characters also sends
        // a notice, and clearing the field to 0 sends none.
        if (position % 10 == 0) {
          sendTypingNotification();
        }
      }
      self.D();
      bottomSection.E();
      inputArea.az().D();
    }

  }

  /**
   * Every setup step runs inside one try. An exception stops construction at that point and shows
   * a dialog, leaving the form partly built.
   */
  public ChatForm(final Contact contact, final q parent) {
    NullLog.log("ChatForm:" + contact + ":" + parent);

    self.x(false);
    bottomSection.x(false);

    try {
      m.c().d(4);
      inputArea.h("type message here...");
      inputArea.b(new TextChangeListener());
      inputArea.g("ChatFormTextArea");
      inputArea.u(false);
      inputArea.w(1);
      inputArea.x(true);
      inputArea.aO();

      contactEmail = contact.getEmail();
      // The title is the email followed by spaces; showInboundText sets the same kind of padded
      // title again on each inbound message.
      b(contactEmail + "                                         ");
      a(new com.codename1.n.e.a_2());
      g("ChatForm");

      UiUtil.setLastMessage(contactEmail);
      // currentUser supplies the name on sent messages and the sender email of typing notices. If
      // it is null, getAvatar throws and the catch shows the load-failure dialog.
      currentUser = ChatModel.getInstance().getPrimaryUserAccount();
      // set this user's avatar to his main profile
      myAvatar = currentUser.getAvatar();
      otherAvatar = contact.getAvatar();

      topButtons.w(false);
      addTopButtons();

      messageList.w(true);

      // bottomSection places the counter North, the input Center, Send East and the spacer South;
      // growSection later resizes this whole section.
      bottomSection.a("North", charCounter);
      bottomSection.a("Center", inputArea);
      bottomSection.a("East", sendButton);
      spacer.k(10);
      bottomSection.a("South", spacer);

      final j_2 container = new j_2(new com.codename1.n.e.a_2());
      container.b("North", topButtons);
      container.b("Center", messageList);
      container.b("South", bottomSection);

      b("Center", container);

      sendButton.a(new com.codename1.n.b.b_2() {
        public void a(final com.codename1.n.b.a_2 evt) {
          // m.c().b(false) has its own empty catch, so a failure there never stops the send.
          try {
            m.c().b(false);
          } catch (final Exception ex) {
          }
          sendTextMessage();
        }
      });
      d(UiUtil.createBackCommand(parent));
      bI();
    } catch (final Exception ex) {
      showDialog("ChatForm failed to load, please try to reload this page.");
    }
    NullLog.log("ChatForm:contructor done loading");
  }

  /**
   * Each time cq runs, unloadMessages clears messageList and the list is refilled from storage, so
   * repeated calls do not stack duplicate bubbles. If there is at least one child, the last one
   * (index bt()-1) is passed to r after s(0).
   */
  @Override
  protected void cq() {
    super.cq();
    unloadMessages();
    loadStoredMessages();
    if (messageList.bt() >= 1) {
      messageList.s(0);
      messageList.r(messageList.g(messageList.bt() - 1));
    }
  }

  /**
   * Each of the four labels gets a click handler and the width buttonWidth; the order of the l()
   * calls sets their order in topButtons.
   */
  private void addTopButtons() {
    NullLog.log("ChatForm:loadTopButtons");
    try {
      final u photoCaptureButton = createLabel("", ImageAssets.cameraIcon);
      photoCaptureButton.e(new com.codename1.n.b.b_2() {
        public void a(final com.codename1.n.b.a_2 evt) {
          // PhotoForm uses contactEmail as its title and comes back to this form through its back
          // command.
          new PhotoForm(contactEmail, self);
        }
      });
      photoCaptureButton.k(buttonWidth);

      final u chatButton = createLabel("", ImageAssets.walkietalkieIcon);
      chatButton.e(new com.codename1.n.b.b_2() {
        public void a(final com.codename1.n.b.a_2 evt) {
          new ChatScreen(contactEmail, self);
        }
      });
      chatButton.k(buttonWidth);

      final u contactsButton = createLabel("", ImageAssets.addContactsIcon256);
      contactsButton.e(new com.codename1.n.b.b_2() {
        public void a(final com.codename1.n.b.a_2 evt) {
          m.c().b(
              "https://accounts.google.com/o/oauth2/auth?redirect_uri=http://chat.example/contacts/gmail/oauth.jsp&response_type=code&client_id=YOUR_CLIENT_ID.apps.googleusercontent.com&scope=https://www.googleapis.com/auth/contacts.readonly&approval_prompt=force&access_type=offline");
        }
      });
      contactsButton.k(buttonWidth);

      final u moreButton = createLabel("", ImageAssets.moreIcon);
      moreButton.e(new com.codename1.n.b.b_2() {
        public void a(final com.codename1.n.b.a_2 evt) {
          // contactEmail is passed for both arguments; the resulting form's back command returns
          // to this form.
          final q form = SettingsForm.buildSettingsForm(contactEmail, contactEmail);
          form.d(UiUtil.createSimpleBackCommand(self));
          form.bI();
        }
      });
      moreButton.k(buttonWidth);

      topButtons.l(photoCaptureButton);
      topButtons.l(chatButton);
      topButtons.l(contactsButton);
      topButtons.l(moreButton);
    } catch (final Exception ex) {
      showDialog("loadTopButtons failed, please reload this page.");
    }
    NullLog.log("ChatForm:loadTopButtons:done");
  }

  private u createLabel(final String title, final s icon) {
    NullLog.log("ChatForm:getLabel");
    final u thumbnail = new u(title);
    thumbnail.aJ().a(icon);
    thumbnail.aJ().a((byte) 33);
    NullLog.log("ChatForm:getLabel:done");
    return thumbnail;
  }

  /**
   * Reads the list stored under contactEmail, marks every non-null message read and draws it
   * according to its sender. It then writes the whole list back so the read flags persist. If no
   * list is stored, nothing is drawn.
   */
  private void loadStoredMessages() {

    try {
      final List<Message> messages = (List<Message>) com.codename1.g.s.a().f(contactEmail);
      if (messages != null) {
        for (final Message message : messages) {
          if (message != null) {
            message.setRead(true);
            final String senderId = message.getSenderId();
            // A sender equal to contactEmail means inbound; anything else, a null sender included,
            // is drawn as the user's own message.
            if (contactEmail.equals(senderId)) {
              showStoredInboundMessage(message);
            } else {
              showOutgoingBubble(message);
            }
          }
        }
        com.codename1.g.s.a().a(contactEmail, messages);
      }
    } catch (final Exception ex) {
      showDialog("loadStoredMessages failed, please reload this page.");
    }

    NullLog.log("ChatForm:loadStoredMessages:done");
  }

  /**
   * Draws only when m.c().x().bd() returns "ChatForm", the string the constructor passes to g. A
   * time label follows the bubble only when sent is non-null, and messages built by
   * sendTextMessage never set sent.
   */
  private void showStoredInboundMessage(final Message message) {
    try {
      if ("ChatForm".equals(m.c().x().bd())) {
        final com.codename1.e.c_2 bubble = buildTextBubble(message);
        bubble.a(otherAvatar);
        bubble.b(1);
        bubble.a("BubbleThemGray");
        bubble.aJ().a(Colors.BLACK);
        messageList.l(bubble);
        final String time = message.getSent();
        if (time != null) {
          final u timeLabel = UiUtil.createLabel(smallFont, time);
          messageList.l(timeLabel);
        }
      }
    } catch (final Exception ex) {
      showDialog("showOutboundTextNoLayout failed, please reload page");
    }
    NullLog.log("ChatForm:showInboundTextNoLayout:done");
  }

  private com.codename1.e.c_2 buildTextBubble(final Message message) {
    com.codename1.e.c_2 bubble = new com.codename1.e.c_2(message.getMessage());
    message.getSent();
    try {
      bubble = new com.codename1.e.c_2(message.getMessage());
    } catch (final Exception ex) {
      ex.printStackTrace();
    }
    return bubble;
  }

  /**
   * Stored outgoing messages get a blue bubble placed East, with no avatar, no time label and no
   * call to r, unlike showOutboundText.
   */
  public void showOutgoingBubble(final Message message) {
    NullLog.log("ChatForm:showOutboundTextNoLayout");
    try {
      if ("ChatForm".equals(m.c().x().bd())) {
        final com.codename1.e.c_2 bubble = new com.codename1.e.c_2(message.getMessage());
        bubble.a("BubbleMeBlue");
        bubble.c("East");
        bubble.b(3);
        messageList.l(bubble);
      }
    } catch (final Exception ex) {
      showDialog("showInboundTextNoLayout failed, please reload page");
    }
  }

  private void unloadMessages() {
    NullLog.log("ChatForm:unloadMessages");
    try {
      if ("ChatForm".equals(m.c().x().bd())) {
        messageList.C();
      }
    } catch (final Exception ex) {
      showDialog("unloadMessages failed, please reload page");
    }
  }

  /**
   * Every catch in this form ends here. The message is captured by a Runnable handed to m.c().a,
   * which calls l.a with the title Program Error and a single OK button.
   */
  private void showDialog(final String message) {
    NullLog.log("ChatForm:showDialog");
    m.c().a(new Runnable() {
      public void run() {
        l.a("Program Error", message, "OK", null);
      }
    });
  }

  /**
   * When StringChecks.isNonEmpty rejects the trimmed text, only the field is cleared. Otherwise
   * the bubble appears first and the Message is stored before ChatModel.sendText, so if the send
   * throws, the message stays in storage and a dialog is shown.
   */
  private void sendTextMessage() {
    try {
      final String text = inputArea.r().trim();
      if (StringChecks.isNonEmpty(text)) {
        showOutgoingText(text);
      }
      inputArea.b("");
      inputArea.bL();
      sendButton.q(true);
      if (StringChecks.isNonEmpty(text)) {
        final Message message = new Message();
        // The sender id comes from ChatModel.getEmail(), while typing notices use
        // currentUser.getEmail().
        message.setSenderId(ChatModel.getInstance().getEmail());
        message.setRecipientId(contactEmail);
        message.setName(currentUser.getName());
        // The path is storageUrl, then /tmp/, then the sender email, then .i.3gp; for example,
        // storageUrl S and email E give S/tmp/E.i.3gp.
        message.setPicture(storageUrl + "/tmp/" + ChatModel.getInstance().getEmail() + ".i.3gp");
        message.setTime(System.currentTimeMillis());
        message.setMessage(text);
        message.setRead(true);
        storeMessage(message);
        ChatModel.getInstance().sendText(contactEmail, text);
      }
    } catch (final Exception ex) {
      showDialog("sendTextMessage failed, please try again");
    }
  }

  /**
   * Draws the user's own newest stored message. Unlike showOutgoingText, it checks the current
   * form name and adds myAvatar, then passes the bubble to r after s(300).
   */
  private synchronized void showOutboundText(final Message message) {
    try {
      if ("ChatForm".equals(m.c().x().bd())) {
        final com.codename1.e.c_2 bubble = new com.codename1.e.c_2(message.getMessage());
        bubble.a(myAvatar);
        bubble.a("BubbleMeBlue");
        bubble.c("East");
        bubble.b(3);
        messageList.l(bubble);
        messageList.s(300);
        messageList.r(bubble);
      }
    } catch (final Exception ex) {
      showDialog("showOutboundText failed, please reload page");
    }
  }

  /**
   * Draws the just-typed text without the form-name check or an avatar, so the bubble appears
   * before the message is stored.
   */
  private synchronized void showOutgoingText(final String text) {
    try {
      final com.codename1.e.c_2 bubble = new com.codename1.e.c_2(text);
      bubble.a("BubbleMeBlue");
      bubble.c("East");
      bubble.b(3);
      messageList.l(bubble);
      messageList.s(100);
      messageList.r(bubble);
    } catch (final Exception ex) {
      showDialog("showOutboundText failed, please reload page");
    }
  }

  /**
   * Reads the list under contactEmail, appends the message and writes the list back; a missing
   * list starts as a new ArrayList. synchronized only keeps two calls on the same ChatForm from
   * interleaving; writers elsewhere are not covered.
   */
  private synchronized void storeMessage(final Message message) {
    try {
      List<Message> messages = (List<Message>) com.codename1.g.s.a().f(contactEmail);
      if (messages == null) {
        messages = new ArrayList<Message>();
      }
      messages.add(message);
      com.codename1.g.s.a().a(contactEmail, messages);
    } catch (final Exception ex) {
      showDialog("storeMessage failed, reason unknown.");
    }
  }

  /**
   * Draws only the last stored message, marks it read and rewrites the list. An empty list makes
   * get(-1) throw, which ends in the error dialog, and a null last entry draws nothing.
   */
  public void showLatestStoredMessage() {
    try {
      final List<Message> messages = (List<Message>) com.codename1.g.s.a().f(contactEmail);
      if (messages != null) {
        final Message message = messages.get(messages.size() - 1);
        if (message != null) {
          message.setRead(true);
          final String senderId = message.getSenderId();
          if (contactEmail.equals(senderId)) {
            showInboundText(message);
          } else {
            showOutboundText(message);
          }
        }
        com.codename1.g.s.a().a(contactEmail, messages);
      }
    } catch (final Exception ex) {
      showDialog("showLatestStoredMessage failed, please reload this page.");
    }
  }

  /**
   * Resets the padded title, then adds a gray bubble with otherAvatar; it skips the form-name
   * check and the time label used on the stored-inbound path.
   */
  private void showInboundText(final Message message) {
    b(contactEmail + "                                             ");
    try {
      final com.codename1.e.c_2 bubble = new com.codename1.e.c_2(message.getMessage());
      bubble.a(otherAvatar);
      bubble.a("BubbleThemGray");
      bubble.b(1);
      messageList.l(bubble);
      messageList.s(300);
      messageList.r(bubble);
    } catch (final Exception ex) {
      showDialog("showInboundText failed, please reload page");
    }
  }

  /**
   * Queues the notice through m.c().a instead of sending it inline; the sender is currentUser's
   * email and the recipient is contactEmail.
   */
  private void sendTypingNotification() {
    NullLog.log("ChatForm:sendNrIsTypingMessage");
    m.c().a(new Runnable() {
      public void run() {
        TelcoNotifier.sendTypingNotice(currentUser.getEmail(), contactEmail);
      }
    });
  }

  private void growAndRevalidateBottomSection() {
    NullLog.log("ChatForm:growAndRevalidateBottomSection");
    growSection(bottomSection);
    bottomSection.D();
  }

  /**
   * Builds widthAnim and heightAnim over 300, running from the section's Q() and R() to its X()
   * and Y(), starts both and pins the size at Q() and R(). On each g() call, the object registered
   * on section.az() sets the size to the f() values of both. Once both report e(), it removes
   * itself and clears the pinned size instead; g() always returns false.
   */
  private void growSection(final i_2 section) {
    NullLog.log("ChatForm:grow");
    final com.codename1.n.a.f widthAnim = com.codename1.n.a.f.d(section.Q(), section.X(), 300);
    final com.codename1.n.a.f heightAnim = com.codename1.n.a.f.d(section.R(), section.Y(), 300);

    widthAnim.c();
    heightAnim.c();
    section.a(new com.codename1.n.c.a_2(section.Q(), section.R()));
    section.az().a(new com.codename1.n.a.a_2() {

      public boolean g() {

        if (widthAnim.e() && heightAnim.e()) {
          section.az().d(this);
          section.a((com.codename1.n.c.a_2) null);
          section.az().D();
        } else {
          section.a(new com.codename1.n.c.a_2(widthAnim.f(), heightAnim.f()));
          section.az().D();
        }
        return false;
      }

      public void a(final r graphics) {
      }
    });
  }

}
