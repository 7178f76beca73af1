package app.model;

/**
 * Plain holder with public fields; strings start null and verified starts false.
 */
public class UserProfile {
    public String nickname;
    public String email;
    public String phone;
    public boolean verified;
}
