// Stand-in for Cloud Firestore's user (renamed): the uid whose mutation queue it owns.
package accounts;

public class Account {
    public final String uid;

    public Account(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Account && java.util.Objects.equals(((Account) other).uid, uid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(uid);
    }
}
