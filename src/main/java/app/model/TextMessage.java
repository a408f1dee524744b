/*
 * A plain holder for one text message as six strings: id, from, to, txt, time and sent; only from,
 * txt and sent have getters.
 */
package app.model;

public class TextMessage {
  private String id;
  private String from;
  private String to;
  private String txt;
  private String time;
  private String sent;

  public void setId(final String id) {
    this.id = id;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(final String from) {
    this.from = from;
  }

  public void setTo(final String to) {
    this.to = to;
  }

  public String getTxt() {
    return txt;
  }

  public void setTxt(final String txt) {
    this.txt = txt;
  }

  public void setTime(final String time) {
    this.time = time;
  }

  public String getSent() {
    return sent;
  }

  public void setSent(final String sent) {
    this.sent = sent;
  }

  /**
   * Produces one key:value line per field, six lines in all, with null fields printed as null; it
   * is the only way to see id, to and time.
   */
  public String toString() {
    return "id:" + id + "\n" + "from:" + from + "\n" + "to:" + to + "\n" + "txt:" + txt + "\n" + "time:" + time
        + "\n" + "sent:" + sent + "\n";
  }
}
