/*
 * Two book kinds, each carrying a fixed integer code, 1 and 2.
 */
package unnamed;

public enum BookType {
    BOOK_TYPE_NOTE_1(1),// 1 号
    BOOK_TYPE_BOOK_2(2);//2 号
    public int value;
    BookType(int value) {
        this.value = value;
    }
    public int getValue(){
        return  this.value;
    }
}
