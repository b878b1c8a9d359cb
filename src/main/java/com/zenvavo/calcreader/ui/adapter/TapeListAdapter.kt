/*
 * Shows DatabaseTape rows in a RecyclerView, and DiffCallback decides which rows change between
 * submitted lists. Each row's data binding gets its tape and the click listener. A left swipe,
 * handled through itemTouchHelper, passes that row's tape id to deleteListener. New lists are
 * applied on the main thread through a coroutine rather than during the submitList call.
 * itemTouchHelper must be attached to the RecyclerView for swipes to reach this adapter.
 */
package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.databinding.ListItemTapeBinding
import com.zenvavo.calcreader.ui.adapter.general.ItemTouchHelperSwipeCallback
import com.zenvavo.calcreader.util.HasForegroundView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TapeListAdapter(
    private val clickListener: ClickListener?,
    private val deleteListener: DeleteListener? = null
) : ListAdapter<DatabaseTape, TapeListAdapter.ViewHolder>(DiffCallback()) {

	/**
	 * Used only by submitList, so every submitted list is applied on the UI thread.
	 */
	private val scope = CoroutineScope(Dispatchers.Main)
	val itemTouchHelper: ItemTouchHelper

	init {
		itemTouchHelper = createItemTouchHelper()
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val listItem = getItem(position)
		holder.bind(listItem, clickListener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder.from(parent)
	}

	private fun createItemTouchHelper(): ItemTouchHelper {
		// Only ItemTouchHelper.LEFT is passed as a swipe direction.
		val callback = object : ItemTouchHelperSwipeCallback(0, ItemTouchHelper.LEFT) {
			override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
				val position = viewHolder.adapterPosition
				val deletedItem = getItem(position)
				// Only the id is handed on; the adapter does not remove the row from its list.
				deleteListener?.pressedDelete(deletedItem.id)
				// The row stays in the list until a new list without it is submitted, so it is
				// redrawn in place; with no deleteListener it stays.
				notifyItemChanged(position)
			}
		}
		return ItemTouchHelper(callback)
	}

	/**
	 * Exposes the row's foreground layer through HasForegroundView.
	 */
	class ViewHolder private constructor(val binding: ListItemTapeBinding) : RecyclerView.ViewHolder(binding.root), HasForegroundView {
		override val foregroundView: FrameLayout = binding.foregroundView

		fun bind(listItem: DatabaseTape, clickListener: ClickListener?) {
			binding.tape = listItem
			binding.clickListener = clickListener
			// Applies the binding now, so the row shows the new tape before it is laid out rather
			// than a frame later.
			binding.executePendingBindings()
		}

		companion object {
			fun from(parent: ViewGroup): ViewHolder {
				// The RecyclerView adds the row itself, so it is not attached here, but parent
				// still supplies its layout params.
				val binding = ListItemTapeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				return ViewHolder(binding)
			}
		}
	}

	/**
	 * Posts the list to the main thread in a coroutine, so it is applied after this call returns
	 * and currentList may not reflect it yet. Lists are applied in the order they were submitted.
	 */
	override fun submitList(list: MutableList<DatabaseTape>?) {
		scope.launch {
			withContext(Dispatchers.Main) {
				super.submitList(list)
			}
		}
	}

	class DiffCallback : DiffUtil.ItemCallback<DatabaseTape>() {
		/**
		 * Matching on id lets a tape whose fields change be redrawn in place instead of being
		 * removed and inserted.
		 */
		override fun areItemsTheSame(oldItem: DatabaseTape, newItem: DatabaseTape): Boolean = oldItem.id == newItem.id
		/**
		 * Uses DatabaseTape's equals to decide whether a matched row needs rebinding.
		 */
		override fun areContentsTheSame(oldItem: DatabaseTape, newItem: DatabaseTape): Boolean = oldItem == newItem
	}

	interface ClickListener {
		fun pressedTape(id: Long)
	}

	interface DeleteListener {
		fun pressedDelete(id: Long)
	}
}
