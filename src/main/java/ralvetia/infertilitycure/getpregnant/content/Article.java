/*
 * Holds one article's title and HTML body as read from the database; both are fixed at
 * construction.
 */
package ralvetia.infertilitycure.getpregnant.content;

public class Article {
    private final String title, detail;

    public Article(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    /** The article's HTML. */
    public String getDetail() {
        return detail;
    }
}
