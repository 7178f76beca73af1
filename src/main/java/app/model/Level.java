package app.model;

/**
 * One stored question as QuestionDao reads it from tblSoru.
 */
public class Level {
    public int id;
    public int questionId;
    public int difficultyId;
    public int status;
    public int length;
    public String question;
    public String answer;
    public String difficulty;
    public String category;
    public String options;
    public String hint;
    public String imageUrl;
    public String imagePath;
}
