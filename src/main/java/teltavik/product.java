package teltavik;

/**
 * A simple program to access informations about the program such as it's name, version, publication date, copyright,
 * website, price, registration, author
 */
public class product
{
  public String name = "TeltaVik";
  public String version = "1.0";
  public String date = "2001";
  public String copyright = "Copyright \u00A9";
  public String price = "15 $US";
  public String website = "http://www.vendor.example";
  public boolean IsRegistered = false;
  public person author = new person("Jane Doe","jane.doe@vendor.example");
}
