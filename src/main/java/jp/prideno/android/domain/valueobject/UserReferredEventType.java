/*
 * Single event type, HomeVisited, which carries the numeric id 101 returned by getId.
 */
package jp.prideno.android.domain.valueobject;

public enum UserReferredEventType {
    HomeVisited(101);

    private int id;


    UserReferredEventType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
