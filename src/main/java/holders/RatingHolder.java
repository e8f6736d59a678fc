/*
 * Bundles the ten views of one rating sheet into a holder whose fields are set once by the
 * constructor and never reassigned.
 */
package holders;

/**
 * Views of the rating bottom sheet (layout dialog_rating): five stars, two cards and their two
 * labels. The fields are kept as Object and cast at each use.
 */
public final class RatingHolder {
    public final Object root;
    public final Object star1;
    public final Object star2;
    public final Object star3;
    public final Object star4;
    public final Object star5;
    public final Object firstCard;
    public final Object secondCard;
    public final Object firstLabel;
    public final Object secondLabel;

    /**
     * Arguments are stored in the order root, star1 to star5, cards, then labels; since all are
     * Object, swapping two still compiles, so call sites must keep this order.
     */
    public RatingHolder(Object root, Object star1, Object star2, Object star3, Object star4, Object star5, Object firstCard, Object secondCard, Object firstLabel, Object secondLabel) {
        this.root = root;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }
}
