package app.model;

/**
 * One invitation, as the server's invitation lists give it: five strings. id has a setter but no
 * getter, so it can be set but not read back through this class.
 */
public class Profile {
  private String id;
  private String from;
  private String to;
  private String sentOn;
  private String verified;

  public void setId(final String id) {
    this.id = id;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(final String from) {
    this.from = from;
  }

  public String getTo() {
    return to;
  }

  public void setTo(final String to) {
    this.to = to;
  }

  public String getSentOn() {
    return sentOn;
  }

  public void setSentOn(final String sentOn) {
    this.sentOn = sentOn;
  }

  public String getVerified() {
    return verified;
  }

  public void setVerified(final String verified) {
    this.verified = verified;
  }
}
