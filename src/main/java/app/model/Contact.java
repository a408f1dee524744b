/*
 * Holds one contact's profile strings (email, presence, username, name, gender, year, month, day,
 * number), an avatar of type s and an unread count, and writes them to and reads them back from a
 * byte stream. a(DataOutputStream) and a(int, DataInputStream) must keep the same field order, as
 * the writer's comment states. ChatForm uses a contact's email as the key for its stored messages
 * and the avatar on inbound bubbles. It also uses ChatModel's primary account, another Contact,
 * for its own name and avatar.
 */
package app.model;

import app.ui.ChatForm;
import com.codename1.g.g;
import com.codename1.g.t;
import com.codename1.n.s;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Contact implements g {
  private ChatForm chatForm;
  private String email;
  private String presence;
  private String username;
  private String name;
  private String gender;
  private String year;
  private String month;
  private String day;
  /**
   * number is set only through setNumber; toString, the writer and the reader all use numberValue
   * instead.
   */
  private String number;
  private String numberValue;
  private s avatar;
  /**
   * Starts at 0 for a new Contact and is persisted as the last four bytes the writer emits.
   */
  private int unreadCount;

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public String getPresence() {
    return presence;
  }

  public void setPresence(final String presence) {
    this.presence = presence;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(final String username) {
    this.username = username;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(final String gender) {
    this.gender = gender;
  }

  public String getYear() {
    return year;
  }

  public void setYear(final String year) {
    this.year = year;
  }

  public String getMonth() {
    return month;
  }

  public void setMonth(final String month) {
    this.month = month;
  }

  public String getDay() {
    return day;
  }

  public void setDay(final String day) {
    this.day = day;
  }

  public void setNumber(final String number) {
    this.number = number;
  }

  public String getNumberValue() {
    return numberValue;
  }

  public void setNumberValue(final String numberValue) {
    this.numberValue = numberValue;
  }

  /**
   * Produces one key:value line per field, nine lines in all. The number line shows numberValue,
   * and a null field prints as the text null.
   */
  public String toString() {

    final StringBuffer text = new StringBuffer();
    text.append("email:" + this.getEmail() + "\n");
    text.append("presence:" + this.getPresence() + "\n");
    text.append("username:" + this.getUsername() + "\n");
    text.append("name:" + this.getName() + "\n");
    text.append("gender:" + this.getGender() + "\n");
    text.append("year:" + this.getYear() + "\n");
    text.append("month:" + this.getMonth() + "\n");
    text.append("day:" + this.getDay() + "\n");
    text.append("number:" + this.getNumberValue() + "\n");

    return text.toString();
  }

  /**
   * Constant 1; Message.j() returns the same value.
   */
  public int j() {
    return 1;
  }

  /**
   * Writes nine strings, then the avatar, then unreadCount as a four-byte int. Adding, removing or
   * reordering a field here needs the same change in the reader, or every later field is read from
   * the wrong position.
   */
  public void a(final DataOutputStream dos) throws IOException {
    t.a(this.getEmail(), dos);
    t.a(this.getPresence(), dos);
    t.a(this.getUsername(), dos);
    t.a(this.getName(), dos);
    t.a(this.getGender(), dos);
    t.a(this.getYear(), dos);
    t.a(this.getMonth(), dos);
    t.a(this.getDay(), dos);
    t.a(this.getNumberValue(), dos);
    // The avatar goes through the object overload of t.a, and the reader casts what t.a(dis)
    // returns to s. A stored object of another type therefore makes the reader throw
    // ClassCastException.
    t.a(this.getAvatar(), dos);

    dos.writeInt(this.getUnreadCount());
  }

  /**
   * The version argument is never consulted. unreadCount is taken from the int stored last
   * in the stream.
   */
  public void a(final int version, final DataInputStream dis) throws IOException {
    this.setEmail(t.b(dis));
    this.setPresence(t.b(dis));
    this.setUsername(t.b(dis));
    this.setName(t.b(dis));
    this.setGender(t.b(dis));
    this.setYear(t.b(dis));
    this.setMonth(t.b(dis));
    this.setDay(t.b(dis));
    this.setNumberValue(t.b(dis));
    this.setAvatar((s) t.a(dis));

    this.setUnreadCount(dis.readInt());
  }

  /**
   * Fixed name "Contact", just as Message.k() returns "Message".
   */
  public String k() {
    return "Contact";
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public void setUnreadCount(final int unreadCount) {
    this.unreadCount = unreadCount;
  }

  public void setChatForm(final ChatForm chatForm) {
    this.chatForm = chatForm;
  }

  public s getAvatar() {
    return avatar;
  }

  public void setAvatar(final s avatar) {
    this.avatar = avatar;
  }
}
