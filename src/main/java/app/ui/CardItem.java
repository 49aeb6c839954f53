/*
 * Holds the image URL and title for one card, which the list adapters read while binding.
 */
package app.ui;

public class CardItem {

    public String imageUrl, title;


    public CardItem(String imageUrl, String title)
    {
        this.imageUrl = imageUrl;
        this.title=title;
    }
}
