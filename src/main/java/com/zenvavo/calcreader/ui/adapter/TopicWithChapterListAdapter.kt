package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.library.DatabaseChapter
import com.zenvavo.calcreader.data.database.library.DatabaseTopic
import com.zenvavo.calcreader.data.database.util.DatabaseTopicWithChapter
import com.zenvavo.calcreader.databinding.ListItemTopicWithChapterBinding
import com.zenvavo.calcreader.ui.adapter.general.ItemTouchHelperSwipeCallback
import com.zenvavo.calcreader.util.HasForegroundView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows each topic with its chapter. A swipe reports the topic's id to deleteListener.
 * clickListener may be null, and null is then passed to every row's binding.
 */
class TopicWithChapterListAdapter(
    private val clickListener: ClickListener?,
    private val deleteListener: DeleteListener? = null
) :
    ListAdapter<DatabaseTopicWithChapter, TopicWithChapterListAdapter.ViewHolder>(DiffCallback()) {

    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Created once per adapter. It reacts to swipes only after the caller attaches it to the
     * RecyclerView.
     */
    val itemTouchHelper: ItemTouchHelper = createItemTouchHelper()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item.chapter, item.topic, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    private fun createItemTouchHelper(): ItemTouchHelper {
        // Setup the swipe detector
        return ItemTouchHelper(object : ItemTouchHelperSwipeCallback(0, ItemTouchHelper.LEFT) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // The position is read before the listener runs so that getItem still returns the
                // swiped row.
                val position = viewHolder.adapterPosition
                val data = getItem(position)

                // Deletion goes through the listener by topic id. With no listener,
                // notifyItemChanged below still runs.
                deleteListener?.pressedDelete(data.topic.id)

                // The row stays in the list until a new list without it is submitted, so it is
                // redrawn in place; with no deleteListener it stays.
                notifyItemChanged(position)
            }
        })
    }

    /**
     * The list is handed to the main thread from a coroutine, so it is not applied yet when this
     * returns. Lists are applied in the order they were submitted.
     */
    override fun submitList(list: MutableList<DatabaseTopicWithChapter>?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    // Listener for presses on a topic
    interface ClickListener {
        fun pressedTopic(id: Long)
    }

    interface DeleteListener {
        fun pressedDelete(id: Long)
    }

    /**
     * The constructor is private, so holders are created only through from().
     */
    class ViewHolder private constructor(val binding: ListItemTopicWithChapterBinding) :
        RecyclerView.ViewHolder(binding.root), HasForegroundView {

        override val foregroundView: FrameLayout = binding.foregroundView

        /**
         * Passes the chapter, topic and click listener to the binding
         */
        fun bind(
            chapter: DatabaseChapter,
            topic: DatabaseTopic,
            clickListener: ClickListener?
        ) {
            binding.chapter = chapter
            binding.topic = topic
            binding.clickListener = clickListener
            // This is required to immediately update the list-text values, if not they will display
            // the last state of the list until it has finished updating
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = ListItemTopicWithChapterBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
                return ViewHolder(
                    binding
                )
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DatabaseTopicWithChapter>() {
        override fun areItemsTheSame(
            oldItem: DatabaseTopicWithChapter,
            newItem: DatabaseTopicWithChapter
        ): Boolean {
            return oldItem.topic.id == newItem.topic.id
        }

        override fun areContentsTheSame(
            oldItem: DatabaseTopicWithChapter,
            newItem: DatabaseTopicWithChapter
        ): Boolean {
            return oldItem == newItem
        }
    }

}
