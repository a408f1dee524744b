/*
 * A chat message record: time, sender and recipient ids, picture, name, text, a sent string and a
 * read flag, written and read in one fixed order. ChatForm builds these, keeps lists of them in
 * storage keyed by the contact's email, and sets read to true whenever it draws one.
 */
package app.model;

import com.codename1.g.g;
import com.codename1.g.t;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Message implements g {
  private long time;
  private String senderId;
  private String recipientId;
  private String picture;
  private String name;
  private String message;
  private String sent;
  private boolean read;

  /**
   * Constant 1, the same as Contact.j().
   */
  public int j() {
    return 1;
  }

  /**
   * The layout is an 8-byte long for time, then six strings through t.a, then one boolean. The
   * reader below takes them in exactly this order, so any change must be made in both methods, or
   * every later field lands in the wrong place.
   */
  public void a(final DataOutputStream dos) throws IOException {
    dos.writeLong(this.getTime());
    t.a(this.getSenderId(), dos);
    t.a(this.getRecipientId(), dos);
    t.a(this.getPicture(), dos);
    t.a(this.getName(), dos);
    t.a(this.getMessage(), dos);
    t.a(this.getSent(), dos);
    dos.writeBoolean(this.isRead());
  }

  /**
   * Mirrors the writer step for step and takes no account of version. Data written in any other
   * field order is therefore read into the wrong fields, and if the stream ends early readLong or
   * readBoolean throws.
   */
  public void a(final int version, final DataInputStream dis) throws IOException {
    this.setTime(dis.readLong());
    this.setSenderId(t.b(dis));
    this.setRecipientId(t.b(dis));
    this.setPicture(t.b(dis));
    this.setName(t.b(dis));
    this.setMessage(t.b(dis));
    this.setSent(t.b(dis));
    this.setRead(dis.readBoolean());
  }

  /**
   * Fixed name, matching the class, as Contact.k() does.
   */
  public String k() {
    return "Message";
  }

  public long getTime() {
    return time;
  }

  public String getSenderId() {
    return senderId;
  }

  public String getRecipientId() {
    return recipientId;
  }

  public String getPicture() {
    return picture;
  }

  public String getName() {
    return name;
  }

  public String getMessage() {
    return message;
  }

  public void setTime(final long time) {
    this.time = time;
  }

  public void setSenderId(final String senderId) {
    this.senderId = senderId;
  }

  public void setRecipientId(final String recipientId) {
    this.recipientId = recipientId;
  }

  public void setPicture(final String picture) {
    this.picture = picture;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setMessage(final String message) {
    this.message = message;
  }

  public void setSent(final String sent) {
    this.sent = sent;
  }

  public void setRead(final boolean read) {
    this.read = read;
  }

  public boolean isRead() {
    return read;
  }

  public String getSent() {
    return sent;
  }

  public String toString() {

    final StringBuffer text = new StringBuffer();
    text.append("time:" + this.getTime() + "\n");
    text.append("senderId:" + this.getSenderId() + "\n");
    text.append("recepientId:" + this.getRecipientId() + "\n");
    text.append("picture:" + this.getPicture() + "\n");
    text.append("name:" + this.getName() + "\n");
    text.append("message:" + this.getMessage() + "\n");
    text.append("sent:" + this.getSent() + "\n");
    text.append("read:" + this.isRead() + "\n");
    return text.toString();
  }
}
