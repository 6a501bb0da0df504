package app.model;

/**
 * Plain row holder. Fields left unset stay null, and favorite stays 0.
 */
public class Article {
    /** the article id */
    public String articleId;
    public String title;
    public String content;
    /** Whether the user marked this article as favorite. */
    public int favorite;
}
