/*
 * Models a topic's fields as a sealed hierarchy with three kinds. Input fields hold a unit, a
 * value and observable UI state. Loop-style fields are always hidden and carry a loop context.
 * Display-only fields hold just their data. Input fields are restored from a DatabaseFieldState
 * through setState and saved back through their state property. Whenever the unit or selected
 * observable changes, AbstractInput recomputes the input type and group from the subclass's
 * inputType() and refreshes the keypad or date/time mode to match.
 */
package com.zenvavo.calcreader.data.domain.library

import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.zenvavo.calcreader.EntryType
import com.zenvavo.calcreader.InputGroup
import com.zenvavo.calcreader.InputMode
import com.zenvavo.calcreader.InputType
import com.zenvavo.calcreader.data.database.library.DatabaseUnit
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.domain.util.DateTime
import com.zenvavo.calcreader.data.domain.util.FieldLoopContext
import com.zenvavo.calcreader.data.domain.util.KeypadInput

sealed class DomainField {

    abstract val topicId: Long
    abstract val tag: String
    abstract val hidden: Boolean

    data class Entry(override val topicId: Long,
                     override val tag: String,
                     override val hidden: Boolean,
                     override val label: String): AbstractInput() {

        override fun inputType(): InputType {
            // The unit's entryType is mapped through InputType.fromEntryType; when no unit is set
            // yet, the field gets InputType.None.
            unit.get()?.entryType?.let { entryType -> return InputType.fromEntryType(entryType) }
            return InputType.None
        }

        override val state: DatabaseFieldState
            get() {
                // A missing unit is stored as unitId 0, and Entry never stores fractionDigits, so
                // that slot is always null.
                return DatabaseFieldState(topicId, tag, unit.get()?.id ?: 0,
                    value, null)
            }

        override fun setState(state: DatabaseFieldState,
                              unitMap: Map<Long, DatabaseUnit>) {
            value = state.value
            // When unitId is absent from the map (for example a stored 0), the map's first unit is
            // used, and an empty map leaves the unit null. Setting the unit triggers the callback
            // registered in AbstractInput, which recomputes the input type.
            this.unit.set(unitMap[state.unitId] ?: unitMap.values.firstOrNull())
        }
    }

    data class Calc(override val topicId: Long,
                    override val tag: String,
                    override val hidden: Boolean,
                    override val label: String,
                    val equation: String): DomainField.AbstractInput() {

        override fun inputType(): InputType {
            // Only a unit whose entryType is Numeric makes the field editable, as a
            // fraction-digits choice. Any other unit, or no unit, gives None.
            if (unit.get()?.entryType == EntryType.Numeric)
                return InputType.FractionDigits
            else
                return InputType.None
        }

        override val state: DatabaseFieldState
            get() {
                // Calc persists only its unit and fraction digits and never a value, since value
                // is null here.
                return DatabaseFieldState(topicId, tag, unit.get()?.id ?: 0,
                    null, fractionDigits.get())
            }

        override fun setState(state: DatabaseFieldState,
                              unitMap: Map<Long, DatabaseUnit>) {
            // State saved without fraction digits is restored with 8.
            fractionDigits.set(state.fractionDigits ?: 8)
            this.unit.set(unitMap[state.unitId] ?: unitMap.values.firstOrNull())
        }
    }

    data class List(override val topicId: Long,
                    override val tag: String,
                    override val hidden: Boolean,
                    override val label: String,
                    val baseKeyValues: String,
                    val fromDatabase: Boolean): AbstractInput() {

        override fun inputType(): InputType {
            // A Weekdays unit allows several selections. Every other unit, and a missing unit,
            // falls back to single selection.
            if (unit.get()?.entryType == EntryType.Weekdays)
                return InputType.MultiSelectionList
            return InputType.SingleSelectionList
        }

        override val state: DatabaseFieldState
            get() {
                return DatabaseFieldState(topicId, tag, unit.get()?.id ?: 0,
                    value, null)
            }

        override fun setState(state: DatabaseFieldState,
                              unitMap: Map<Long, DatabaseUnit>) {
            value = state.value
            this.unit.set(unitMap[state.unitId] ?: unitMap.values.firstOrNull())
        }
    }
    /**
     * Has no hidden parameter, because AbstractLoop fixes hidden to true.
     */
    data class Loop(override val topicId: Long,
                    override val tag: String,
                    val baseStart: String,
                    val baseEnd: String,
                    val baseIncrement: String): AbstractLoop() {

        override var loopContext: FieldLoopContext? = null

        var start: Int? = null
        var end: Int? = null
        var increment: Int? = null

    }

    data class Database(override val topicId: Long,
                        override val tag: String,
                        val baseSqlQuery: String): AbstractLoop() {

        override var loopContext: FieldLoopContext? = null

        var sqlQuery: String? = null

    }

    data class Text(override val topicId: Long,
                    override val tag: String,
                    override val hidden: Boolean,
                    val baseHtml: String): DomainField() {

        var html: String? = null

    }

    data class Spacer(override val topicId: Long,
                      override val tag: String,
                      override val hidden: Boolean,
                      val label: String): DomainField()

    data class Lookup(override val topicId: Long,
                      override val tag: String,
                      override val hidden: Boolean): DomainField()

    data class Other(override val topicId: Long,
                     override val tag: String,
                     override val hidden: Boolean): DomainField()


    /**
     * Keeps all observable UI state for editable fields. Subclasses only decide the InputType and
     * how state is read and written.
     */
    abstract class AbstractInput: DomainField() {

        val text: ObservableField<String> = ObservableField()
        abstract val label: String
        abstract val state: DatabaseFieldState
        var value: String? = null
        var baseUnit: DatabaseUnit? = null
        var unitList: kotlin.collections.List<DatabaseUnit> = listOf()
        val unit: ObservableField<DatabaseUnit> = ObservableField()
        val inputGroup: ObservableField<InputGroup> = ObservableField()
        val inputType: ObservableField<InputType> = ObservableField()
        val inputMode: ObservableField<InputMode> = ObservableField()
        val selected: ObservableField<Boolean> = ObservableField()
        val fractionDigits: ObservableField<Int> = ObservableField()

        //used by Keypad
        var keypadInput: KeypadInput? = null

        var dateTime: DateTime? = null

        var list: kotlin.collections.List<FieldInputListContent>? = null
        val listSelections: ObservableField<Set<String>> = ObservableField()

        /**
         * This block runs before any subclass constructor body or property initializer. The first
         * inputType() call therefore sees only this class's fields, with unit still empty, so
         * overrides must not depend on subclass properties.
         */
        init {
            refreshInputState()
            // Both callbacks call the same refresh, so a change of unit or of selection always
            // leaves inputType, inputGroup and the keypad or mode state consistent.
            unit.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    refreshInputState()
                }
            })
            selected.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    refreshInputState()
                }
            })
        }

        /**
         * The type always comes from the subclass; the group is derived from the type, so both are
         * set together. For example, a Calc field with a Numeric unit gets FractionDigits and
         * whatever group InputGroup.fromInputType assigns to it.
         */
        private fun refreshInputState() {
            val newInputType = inputType()
            val newInputGroup = InputGroup.fromInputType(newInputType)
            inputGroup.set(newInputGroup)
            inputType.set(newInputType)
            if (newInputGroup == InputGroup.Keypad) {
                // A fresh KeypadInput is built on every refresh that lands in the keypad group,
                // replacing any previous one.
                keypadInput = KeypadInput(newInputType)
            } else if (newInputGroup == InputGroup.DateTime) {
                // Only InputType.Time selects the time mode. Every other type in the DateTime
                // group selects the date mode.
                val inputMode = if (newInputType == InputType.Time)
                    InputMode.Time else InputMode.Date
                this.inputMode.set(inputMode)
            }
        }

        protected abstract fun inputType(): InputType

        /**
         * The unit is resolved from unitMap by the state's unitId. In each subclass shown, an
         * unknown id falls back to the map's first entry.
         */
        abstract fun setState(state: DatabaseFieldState,
                              unitMap: Map<Long, DatabaseUnit>)
    }
    /**
     * Loop-style fields are never shown themselves, so hidden is fixed to true rather than taken
     * from the constructor.
     */
    abstract class AbstractLoop: DomainField() {

        abstract var loopContext: FieldLoopContext?
        override val hidden = true
    }
}
