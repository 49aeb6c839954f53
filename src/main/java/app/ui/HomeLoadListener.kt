/*
 * Handles the result of reading the home screen's remote document. On success it collects slider
 * image URLs and then either sends the user to the store listing or reveals the home layout. In
 * the home case it fills the image slider and starts three more reads of one Cartoon_Hub document.
 * Those reads go to two RecyclerLoadListener instances (selector 0 for items, 1 for secondItems)
 * and a RemoteConfigListener, each run when its own read completes. The lists passed in belong to
 * the caller and are only appended to here.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import believe.cht.fadeintextview.TextView
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.models.SlideModel
import com.bravatra.bengalifairytales.MainActivity
import com.bravatra.bengalifairytales.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.jetradarmobile.snowfall.SnowfallView

/**
 * Holds no state of its own; imageList, items and secondItems are the caller's lists, filled here
 * or by the listeners started here.
 */
class HomeLoadListener(
    private val activity: MainActivity,
    private val imageList: ArrayList<SlideModel>,
    private val items: ArrayList<CardItem>,
    private val secondItems: ArrayList<CardItem>
): OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (task.isSuccessful) {
            val document = task.result
            val sliderImages = document!!.getString("Bengali_image_slider")
            val live = document.getString("Bengali_live")
            val deepLink = document.getString("Bengali_deeplink")
            val message = document.getString("Bengali_message")
            val array: Array<String>
            if (sliderImages == null) {
                array = emptyArray()
            } else {
                // The field is split on commas: "a.jpg,b.jpg" gives two entries, while an empty
                // string gives one blank entry, which is still added as a slide.
                array = sliderImages.split(",").toTypedArray()
            }
            // Appends every entry in order, i running from 0 to last; when the field is missing
            // the array is empty, last is -1 and nothing is added.
            val last = array.size - 1
            if (last >= 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    imageList.add(SlideModel(array[i]))
                    if (i == last) {
                        break
                    }
                    i = next
                }
            }
            // Only the exact string "false" takes this branch; a missing field or any other value
            // shows the home screen.
            if (live == "false") {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                try {
                    // Tries the market URI first; if no app can handle it, the web store page for
                    // the same id is opened instead.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$deepLink")))
                } catch (exception: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$deepLink")))
                }
            } else {
                // The spinner is hidden and the home sections are shown only after the document
                // has arrived.
                activity.findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.popular_linear).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.series_linear).visibility = View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.welcome_letters).visibility = View.VISIBLE
                val imageSlider = activity.findViewById<ImageSlider>(R.id.image_slider)
                imageSlider.setImageList(imageList)
                // The three reads below are separate requests, so their listeners may finish in
                // any order.
                activity.firestore.collection("Cartoon_Hub")
                    .document("Cartoon_Hub")
                    .get()
                    .addOnCompleteListener(
                        RecyclerLoadListener(
                            activity,
                            items,
                            0
                        )
                    )
                activity.firestore.collection("Cartoon_Hub")
                    .document("Cartoon_Hub")
                    .get()
                    .addOnCompleteListener(
                        RecyclerLoadListener(
                            activity,
                            secondItems,
                            1
                        )
                    )
                activity.firestore.collection("Cartoon_Hub")
                    .document("Cartoon_Hub")
                    .get()
                    .addOnCompleteListener(
                        RemoteConfigListener(
                            activity
                        )
                    )
                activity.hideSystemUi()
                activity.findViewById<TextView>(R.id.welcome_text).letterDuration = 300
                activity.findViewById<TextView>(R.id.welcome_text).text = "Welcome to\n" + "Bengali Fairy Tales"
                activity.findViewById<TextView>(R.id.welcome_text).bringToFront()
                activity.findViewById<SnowfallView>(R.id.snow).bringToFront()
            }
        } else {
            // Apart from this message nothing changes, so the progress bar stays visible.
            Toast.makeText(activity, "Failed to load.\nPlease try again", Toast.LENGTH_SHORT).show()
        }
    }
}
