package com.zenvavo.calcreader.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.databinding.ListItemUnitBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the units for one input field. That same field is bound to every row and sent back to the
 * listener with the chosen unit.
 */
class UnitListAdapter(
    private val field: DomainField.AbstractInput,
    private val clickListener: ClickListener?
) :
    ListAdapter<DatabaseUnit, UnitListAdapter.ViewHolder>(DiffCallback()) {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(field, item, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    /**
     * The list is handed to the main thread from a coroutine, so it is not applied yet when this
     * returns. Lists are applied in the order they were submitted.
     */
    override fun submitList(list: MutableList<DatabaseUnit>?) {
        scope.launch {
            withContext(Dispatchers.Main) {
                super.submitList(list)
            }
        }
    }

    // Listener for presses on a unit
    interface ClickListener {
        /**
         * The field comes with the unit, so one listener can serve adapters built for different
         * fields.
         */
        fun pressedUnit(field: DomainField.AbstractInput, unit: DatabaseUnit)
    }

    /**
     * The constructor is private, so holders are created only through from().
     */
    class ViewHolder private constructor(private val binding: ListItemUnitBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            field: DomainField.AbstractInput,
            item: DatabaseUnit,
            clickListener: ClickListener?
        ) {
            binding.field = field
            binding.item = item
            binding.clickListener = clickListener
            // This is required to immediately update the list-text values, if not they will display
            // the last state of the list until it has finished updating
            binding.executePendingBindings()

        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself.
                val binding = ListItemUnitBinding.inflate(
                    LayoutInflater.from(parent.context), parent,
                    false
                )
                return ViewHolder(binding)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<DatabaseUnit>() {
        override fun areItemsTheSame(
            oldItem: DatabaseUnit,
            newItem: DatabaseUnit
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: DatabaseUnit,
            newItem: DatabaseUnit
        ): Boolean {
            return oldItem == newItem
        }
    }
}
