/*
 * Completes reads of the id lists stored under "Bengali_" plus a name. Each constructor fixes a
 * mode and sets only the reference that mode uses, so onComplete's non-null assertions hold when
 * each instance comes from the constructor matching its mode. Mode 0 fills the load screen's sub
 * grid and stores the ids on that screen. Modes 1 and 2 store the ids on the tapped grid's adapter
 * and start load with the card title and the first id as extras.
 */
package app.ui

import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravatra.bengalifairytales.R
import com.bravatra.bengalifairytales.load
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.jvm.internal.Ref

/**
 * One listener with three modes fixed by the constructor: 0 fills the sub list of a load screen, 1
 * and 2 open a load screen for a CardItem of either home grid.
 */
class SubItemsListener : OnCompleteListener<DocumentSnapshot> {
    private val selector: Int
    /**
     * holder.element is cast by mode: ArrayList<SubItem> for 0, CardItem for 1 and 2; the
     * constructors do not check this.
     */
    private val holder: Ref.ObjectRef<*>
    /**
     * Each of these three references is set by exactly one constructor and stays null otherwise.
     */
    private var subLoaders: load? = null
    private var itemsHolder: MainListAdapter? = null
    private var secondaryItemsHolder: CartoonListAdapter? = null

    constructor(loader: load, subItems: Ref.ObjectRef<*>) {
        selector = 0
        subLoaders = loader
        holder = subItems
    }

    constructor(currentItem: Ref.ObjectRef<*>, adapter: MainListAdapter) {
        selector = 1
        holder = currentItem
        itemsHolder = adapter
    }

    constructor (currentItem: Ref.ObjectRef<*>, adapter: CartoonListAdapter) {
        selector = 2
        holder = currentItem
        secondaryItemsHolder = adapter
    }
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (selector == 0) {
            val loader = subLoaders!!
            // A failed read in this mode shows no message and leaves the sub grid as it was.
            if (task.isSuccessful) {
                val document = task.result
                // The key is built from the loader's category, so category "X" reads the field
                // "Bengali_X".
                val item = document!!.getString("Bengali_" + loader.category)
                // The ids are kept on the loader and also turned into SubItems, one per
                // comma-separated entry.
                loader.split_youtubeID = item!!.split(",").toTypedArray()
                val last = loader.split_youtubeID.size - 1
                if (last >= 0) {
                    var i = 0
                    while (true) {
                        val next = i + 1
                        (holder.element as ArrayList<SubItem>).add(SubItem(
                            loader.split_youtubeID[i])
                        )
                        loader.findViewById<RecyclerView>(R.id.sub_recycler).setHasFixedSize(true)
                        loader.findViewById<RecyclerView>(R.id.sub_recycler).layoutManager = GridLayoutManager(loader.applicationContext, 2)
                        // The adapter is rebuilt on each pass over the shared list, so the last
                        // pass shows every entry, plus any already in the list, in a two-column
                        // grid.
                        val adapter = SubListAdapter(holder.element as ArrayList<SubItem>, loader)
                        loader.findViewById<RecyclerView>(R.id.sub_recycler).adapter = adapter
                        if (i == last) {
                            return
                        }
                        i = next
                    }
                }
            }
        }
        else if (selector == 1) {
            val adapter: MainListAdapter = itemsHolder!!

            if (task.isSuccessful) {
                val document = task.result
                val item = document!!.getString("Bengali_" + (holder.element as CardItem).title)
                adapter.split_youtubeID = item!!.split(",").toTypedArray()
                val intent = Intent(adapter.context, load::class.java)
                intent.putExtra("position", (holder.element as CardItem).title)
                // split always yields at least one entry, so index 0 exists; an empty field gives
                // a blank id here.
                intent.putExtra("1st", adapter.split_youtubeID[0])
                adapter.context.startActivity(intent)
            } else {
                Toast.makeText(adapter.context, "Failed to load.\n" +
                        "Please try again", Toast.LENGTH_SHORT).show()
            }
        } else {
            val adapter: CartoonListAdapter = secondaryItemsHolder!!

            if (task.isSuccessful) {
                val document = task.result
                val item = document!!.getString("Bengali_" + (holder.element as CardItem).title)
                adapter.split_youtubeID = item!!.split(",").toTypedArray()
                val intent = Intent(adapter.context, load::class.java)
                intent.putExtra("position", (holder.element as CardItem).title)
                intent.putExtra("1st", adapter.split_youtubeID[0])
                adapter.context.startActivity(intent)
            } else {
                Toast.makeText(adapter.context, "Failed to load.\n" +
                        "Please try again", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
