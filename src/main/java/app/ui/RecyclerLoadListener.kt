/*
 * Builds one of the two three-column home grids from a fetched document. With selector 0 it reads
 * Bengali_title and Bengali_image into main_recycler through a MainListAdapter. Any other selector
 * reads the fields ending in 1 into main_recycler1 through a CartoonListAdapter. Each title
 * becomes a CardItem appended to the caller's list, and a failed read leaves the grid untouched.
 */
package app.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravatra.bengalifairytales.MainActivity
import com.bravatra.bengalifairytales.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot

class RecyclerLoadListener(
    private val activity: MainActivity,
    private val items: ArrayList<CardItem>,
    private val selector: Int
): OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (task.isSuccessful) {
            val document = task.result
            val images: Array<String>?
            var titles: Array<String> = emptyArray()
            // Titles and images are paired by index; a title with no image entry gets a null
            // image, so its card keeps the placeholder.
            if (selector == 0) {
                val title = document!!.getString("Bengali_title")
                val image = document.getString("Bengali_image")
                // Example: image "x,y" with title "A,B,C" gives cards (x,A), (y,B) and (null,C);
                // image entries past the last title are ignored.
                images = if (image == null) null else image.split(",").toTypedArray()
                if (title != null) {
                    titles = title.split(",").toTypedArray()
                }
            } else {
                val title = document!!.getString("Bengali_title1")
                val image = document.getString("Bengali_image1")
                images = if (image == null) null else image.split(",").toTypedArray()
                if (title != null) {
                    titles = title.split(",").toTypedArray()
                }
            }
            // One pass per title; split never returns an empty array, so an empty field still
            // gives one blank entry, while a missing field gives no pass.
            val last = titles.size - 1
            // A missing title field leaves titles empty and last at -1, so no card is made and no
            // adapter is set.
            if (last >= 0) {
                var i = 0
                while (true) {
                    val next = i + 1
                    if (selector == 0) {
                        val mainItem = CardItem(
                            images?.getOrNull(i),
                            titles[i]
                        )
                        items.add(mainItem)
                        // Every pass sets up the layout and a new adapter over the whole list, so
                        // after the last pass the grid shows all cards, including any that were in
                        // items before this call.
                        activity.findViewById<RecyclerView>(R.id.main_recycler).setHasFixedSize(true)
                        val adapter = MainListAdapter(items, activity)
                        activity.findViewById<RecyclerView>(R.id.main_recycler).layoutManager = GridLayoutManager(activity.applicationContext, 3)
                        activity.findViewById<RecyclerView>(R.id.main_recycler).setNestedScrollingEnabled(false)
                        activity.findViewById<RecyclerView>(R.id.main_recycler).adapter = adapter
                    } else {
                        val secondItem = CardItem(
                            images?.getOrNull(i),
                            titles[i]
                        )
                        items.add(secondItem)
                        activity.findViewById<RecyclerView>(R.id.main_recycler1).setHasFixedSize(true)
                        // CartoonListAdapter is given only the list, while MainListAdapter also
                        // takes the activity.
                        val adapter = CartoonListAdapter(items)
                        activity.findViewById<RecyclerView>(R.id.main_recycler1).layoutManager = GridLayoutManager(activity.applicationContext, 3)
                        activity.findViewById<RecyclerView>(R.id.main_recycler1).setNestedScrollingEnabled(false)
                        activity.findViewById<RecyclerView>(R.id.main_recycler1).adapter = adapter
                    }
                    // Returning on the last index is the loop's only exit.
                    if (i == last) {
                        return
                    }
                    i = next
                }
            }
        }
    }
}
