/*
 * Shows tour pages in a RecyclerView, binding each row only to a file path built by
 * getLibraryFilePath from the adapter's libraryPath and the page's fileName. New lists go through
 * submitList, which hands them to ListAdapter on the main thread. DiffCallback then matches old
 * and new rows by class and id, and rebinds a row only when its page no longer equals its previous
 * value.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.library.DatabaseTourPage
import com.zenvavo.calcreader.databinding.ListItemTourPageBinding
import com.zenvavo.calcreader.util.getLibraryFilePath
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TourPageListAdapter(val libraryPath: String) :
    ListAdapter<DatabaseTourPage, TourPageListAdapter.ViewHolder>(DiffCallback()) {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the path built from fileName reaches the row; no other field of the page is bound.
        holder.bind(getLibraryFilePath(libraryPath, item.fileName))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * The list is handed to the main thread from a coroutine, so it is not applied yet when this
     * returns. Lists are applied in the order they were submitted.
     */
    override fun submitList(list: MutableList<DatabaseTourPage>?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    class ViewHolder private constructor(private val binding: ListItemTourPageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(filePath: String) {
            binding.filePath = filePath
            // Applies the path now rather than on the next frame, so a recycled row does not
            // briefly show the previous page's file.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // Inflated with attachToRoot false because RecyclerView attaches the row to the
                // parent itself.
                val binding = ListItemTourPageBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
                return ViewHolder(binding)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DatabaseTourPage>() {
        override fun areItemsTheSame(
            oldItem: DatabaseTourPage,
            newItem: DatabaseTourPage
        ): Boolean {
            // Objects with different runtime classes count as different rows even when their ids
            // are equal.
            return oldItem::class == newItem::class && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: DatabaseTourPage,
            newItem: DatabaseTourPage
        ): Boolean {
            return oldItem == newItem
        }
    }
}
