package dil.heart.hd.gif.model;

public class Results {
    /**
     * Gson leaves this null when the result has no images object.
     */
    private Images images;

    /** Null for a result without an image. */
    public Images getimages() {
        return images;
    }
}
