/*
 * Holds a person's name and email in public mutable fields; when the one-argument constructor is
 * used, the email is set to the literal "N/A".
 */
package teltavik;

/**
 * Just to identify the author of the program or another person
 */
public class person
{
  public String name;
  public String email;

  /**
   *
   * @param persName the person's name
   */
  public person(String persName)
    {
      this.name = persName;
      this.email = "N/A";
    }

  /**
   *
   * @param persName the person's name
   * @param persEmail the person's email address
   */
  public person(String persName, String persEmail)
    {
      this.name = persName;
      this.email = persEmail;
    }
}
