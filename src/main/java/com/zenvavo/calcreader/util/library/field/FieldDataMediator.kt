/*
 * Turns a library's stored fields into calculable FieldData objects, recalculates values along
 * field dependencies and saves input states. The constructor builds one FieldData per field. Input
 * fields first get their saved state and units. It then inverts each field's dependency set into a
 * map from a tag to the fields that use it. onInput recalculates the edited field, saves its
 * state, then walks that map to recalculate every transitive dependent in dependency order.
 * initValues orders and recalculates all fields at once, and addTape copies every input field's
 * current state into a new tape.
 */
package com.zenvavo.calcreader.util.library.field

import android.app.Application
import com.zenvavo.calcreader.data.database.library.DatabaseField
import com.zenvavo.calcreader.data.database.settings.DatabaseLibraryFieldState
import com.zenvavo.calcreader.data.database.settings.DatabaseTape
import com.zenvavo.calcreader.data.database.settings.DatabaseTapeFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseFieldState
import com.zenvavo.calcreader.data.database.util.DatabaseUnitTypeWithUnits
import com.zenvavo.calcreader.data.domain.library.DomainField
import com.zenvavo.calcreader.data.domain.library.asDomainModel
import com.zenvavo.calcreader.service.ServiceLocator
import com.zenvavo.calcreader.service.repository.Repository
import com.zenvavo.calcreader.util.dependencies.DependencyNode
import com.zenvavo.calcreader.util.dependencies.orderDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fields and their states are looked up by the same key, while later lookups use field.tag, so
 * keys are expected to equal tags.
 */
class FieldDataMediator(application: Application, libraryPath: String, fields: Map<String, DatabaseField>, fieldStates: Map<String, DatabaseFieldState>, unitTypesWithUnitsMap: Map<Long, DatabaseUnitTypeWithUnits>) {

    private val repository: Repository = ServiceLocator.getLibraryManager(application, libraryPath).repository

    val fieldDataMap: Map<String, FieldData<*>>

    // Maps a field tag to the fields that depend on it
    private val dependentFieldsMap: Map<String, Set<FieldData<*>>>

    init {
        val fieldDataMap = mutableMapOf<String, FieldData<*>>()
        for ((key, databaseField) in fields) {
            val field = databaseField.asDomainModel()
            if (field is DomainField.AbstractInput) {
                // With no saved state, the field starts from a state derived from its database
                // definition.
                val fieldState = fieldStates[key] ?: DatabaseFieldState.from(databaseField)
                val unitTypeWithUnits = unitTypesWithUnitsMap[databaseField.unitTypeId]
                // An unknown unit type yields no units, so baseUnit becomes null and unitList
                // empty.
                val units = unitTypeWithUnits?.unitMap.orEmpty()
                field.baseUnit = units[databaseField.defaultUnitId]
                field.unitList = units.values.toList()
                field.setState(fieldState, units)
            }
            val fieldData = FieldData(application, libraryPath, field)
            fieldDataMap[key] = fieldData
        }

        this.fieldDataMap = fieldDataMap

        // Inverts dependencies: if C depends on A and B, this yields A → {C} and B → {C}.
        val dependentFieldsMap = mutableMapOf<String, MutableSet<FieldData<*>>>()
        for (fieldData in fieldDataMap.values) {
            for (dependency in fieldData.dependencySet) {
                val dependentFields = dependentFieldsMap[dependency] ?: mutableSetOf()
                dependentFields.add(fieldData)
                dependentFieldsMap[dependency] = dependentFields
            }
        }
        this.dependentFieldsMap = dependentFieldsMap
    }

    private suspend fun calculateDependentsValues(field: DomainField) = withContext(Dispatchers.Default) {
        // Fields listing this tag, and in turn the fields listing theirs, are recalculated; with
        // none, nothing runs.
        val dependentFields = dependentFieldsMap[field.tag] ?: return@withContext
        // Keyed by tag, so a field reached along several paths is stored once.
        val dependentFieldDataMap = mutableMapOf<String, FieldData<*>>()
        val pending = dependentFields.toMutableList()
        while (pending.isNotEmpty()) {
            val dependentField = pending.removeAt(pending.size - 1)
            // put returns null only on a field's first visit, so its dependents are queued once;
            // cycles such as B → C → B therefore terminate.
            if (dependentFieldDataMap.put(dependentField.field.tag, dependentField) == null)
                pending.addAll(dependentFieldsMap[dependentField.field.tag].orEmpty())
        }
        // The edited field is recalculated here only if a cycle leads back to it; otherwise only
        // its dependents are recalculated.
        calculateInDependencyOrder(dependentFieldDataMap)
    }

    private suspend fun calculateValues(field: DomainField) = withContext(Dispatchers.Default) {
        val fieldData = fieldDataMap[field.tag] ?: return@withContext
        fieldData.calculateValues(fieldDataMap)
    }

    private suspend fun calculateAllValues(fieldDataList: List<FieldData<*>>) = withContext(Dispatchers.Default) {
        fieldDataList.forEach { it.calculateValues(fieldDataMap) }
    }

    private suspend fun calculateInDependencyOrder(fieldDataMap: Map<String, FieldData<*>>) = withContext(Dispatchers.Default) {
        val fieldDataList = orderFieldData(fieldDataMap)
        calculateAllValues(fieldDataList)
    }

    /**
     * Nodes exist only for the given map, so dependencies outside a subset are dropped from the
     * ordering. Those fields keep their current values and are still readable through the full
     * fieldDataMap during calculation.
     */
    private fun orderFieldData(fieldDataMap: Map<String, FieldData<*>>): List<FieldData<*>> {
        val dependencyMap = mutableMapOf<String, DependencyNode>()
        for ((name) in fieldDataMap) {
            dependencyMap[name] = DependencyNode(name)
        }
        for ((name, dependencyNode) in dependencyMap) {
            fieldDataMap[name]?.let {
                for (dependency in it.dependencySet) {
                    dependencyMap[dependency]?.let {
                        dependencyNode.dependencySet.add(it)
                    }
                }
            }
        }
        val dependencies = orderDependencies(dependencies = dependencyMap.values.toList(), returnNestedDependencies = true, returnIndependentDependencies = true)
        // Ordered nodes are mapped back to FieldData, and any name missing from the map is
        // skipped.
        return dependencies.mapNotNull { fieldDataMap[it.name] }
    }

    private suspend fun updateFieldState(field: DomainField.AbstractInput) {
        val fieldState = field.getState()
        repository.addLibraryFieldState(DatabaseLibraryFieldState(fieldState))
    }

    /**
     * The tape is inserted first because each field state row needs its generated id. Non-input
     * fields contribute no state.
     */
    suspend fun addTape(topicId: Long, name: String) {
        val tape = DatabaseTape(
                topicId = topicId,
                name = name
        )
        tape.id = repository.addTape(tape)
        val inputFieldStates = fieldDataMap.values.map { it.field }
                .filterIsInstance<DomainField.AbstractInput>()
                .map {
                    DatabaseTapeFieldState(tape.id, it.getState())
                }
        repository.addTapeFieldStates(inputFieldStates)
    }

    suspend fun initValues() = withContext(Dispatchers.Default) {
        calculateInDependencyOrder(fieldDataMap)
    }

    /**
     * The edited field's own value is computed before its dependents, so they read the new value.
     * Each flag can skip saving the state or recalculating the dependents.
     */
    suspend fun onInput(field: DomainField.AbstractInput, updateFieldState: Boolean = true, updateDependents: Boolean = true) {
        calculateValues(field)
        if (updateFieldState) this.updateFieldState(field)
        if (updateDependents) calculateDependentsValues(field)
    }
}
