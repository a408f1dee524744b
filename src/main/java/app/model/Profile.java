package app.model;

/**
 * Holds five strings. title has a setter but no getter, so it can be set but not read back through
 * this class.
 */
public class Profile {
  private String title;
  private String firstName;
  private String lastName;
  private String email;
  private String phone;

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(final String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(final String phone) {
    this.phone = phone;
  }
}
