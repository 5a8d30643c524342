/*
 * Builds and updates rows of several configuration tables stored as Memento trees: signal and data
 * mapping, external and internal trigger configuration, event to task mapping, implementation
 * selection, trace hooks and OS counter mapping. Public add methods create a named child or reuse
 * an existing one, then set string, boolean and number attributes on it, with private helpers
 * sharing the row layouts. Event to task rows are enriched from the system model: connector walks
 * find client runnables and decide whether a mapping is required. Two lazily built caches on the
 * instance hold those model lookups and keep the model state seen when they were first filled.
 */
package lorlara.tresos.rteas.helper;

import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.util.TwinMap;
import lorlara.tresos.rteas.backend.pagemanager.DataMappingPageManager;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;
import lorlara.tresos.rteas.memento.IQueuedTriggersMementoConstants;
import lorlara.tresos.rteas.memento.IRteEventToTaskMappingMementoConstants;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswAsynchronousServerCallReturnsEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswBackgroundEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswDataReceivedEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswExternalTriggerOccurredEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInternalTriggerOccurredEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswModeSwitchEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswModuleEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswOperationInvokedEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswTimingEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswimplementation.IBswImplementation;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswoverview.instancerefs.IModeInBswModuleDescriptionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.IModeDeclarationGroupPrototype;
import lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration.ModeActivationKind;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.INvBlockSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.instancerefs.IRModeInAtomicSwcInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IAssemblySwConnector;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ICompositionSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwConnector;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IPPortInCompositionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.instancerefs.IRPortInCompositionInstanceRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IAutosarDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDataMapping;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDescriptor;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IModeSwitchInterface;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface.IPortInterface;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.IRunnableEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.dataelements.IAutosarVariableRef;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IAsynchronousServerCallReturnsEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IBackgroundEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IDataReceiveErrorEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IDataReceivedEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IDataSendCompletedEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IDataWriteCompletedEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IExternalTriggerOccurredEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IInitEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IInternalTriggerOccurredEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IModeSwitchedAckEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IOperationInvokedEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.IRTEEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.ISwcModeSwitchEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.ITimingEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.rteevents.ITransformerHardErrorEvent;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IAsynchronousServerCallPoint;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servercall.IServerCallPoint;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.IRootSwCompositionPrototype;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;

import eb.tresos.swcutils.api.asr40.EventRunnableTaskUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
*
* Helper class for handling Mementos.
*
*/
public class MementoHelpers {
	
	/**
	 * Filled by getRequesters on its first call. It maps a provider component prototype plus one
	 * of its provided ports to the requester ends of assembly connectors leading to atomic
	 * components. Once built it is never rebuilt for this instance, so later model changes are not
	 * seen through it.
	 */
	private TwinMap<ISwComponentPrototype, IAbstractProvidedPortPrototype, List<IRPortInCompositionInstanceRef>> m_getRequestersCache;
	/**
	 * Filled by getTaskMappingRequiredReturnType from the system passed on its first call, keyed
	 * by an operation invoked event and the server component prototype that owns it; later calls
	 * reuse it even when another system is passed.
	 */
	private TwinMap<IRTEEvent, ISwComponentPrototype, EventRunnableTaskUtils.TaskMappingRequiredReturnType> m_taskMappingReturnTypeCache;

	/**
	 * Both caches start null and are only built on demand, so a new instance is needed to pick up
	 * a changed model.
	 */
	public MementoHelpers() {
	}
	
	/**
	 * Retrieves the Memento with the given ID or creates it in case it isn't available
	 * 
	 * @param parent the containing Memento 
	 * @param mementoId The ID of the Memento to retrieve or create
	 * @return The Memento with the given ID
	 */
	public static Memento getOrCreateSubMemento(Memento parent, String mementoId) {
		// Lookup comes first so an existing child, with all attributes already on it, is reused;
		// setMemento only runs when the id is absent, and repeated calls with one id return the
		// same child.
		Memento subMemento = parent.getMemento(mementoId);
		if ( subMemento == null ) {
			subMemento = parent.setMemento(mementoId);
		}
		return subMemento;
	}
	
	/**
	 * Searches a child memento for a given attribute and its value.
	 * 
	 * @param listMemento containing the searched memento 
	 * @param attribId memento id of the attribute
	 * @param attribValue the searched attribute value
	 * @return The searched memento, or null if no child matches
	 */
	public static Memento findChildMemento(Memento listMemento, String attribId, String attribValue) {
		// Linear scan over the direct children only, returning the first match in child order.
		// attribValue must not be null because equals is called on it.
		for (Iterator<Memento> iter = listMemento.getChildren().iterator(); iter.hasNext();) {
			Memento row = iter.next();
			String currentValue = row.getString(attribId);
			// Children that lack the attribute give null from getString and simply do not match.
			if (attribValue.equals(currentValue)) {	
				return row;
			}
		}
		return null;
	}
	
	/**
	 * The child id is the reference with every "/" turned into "_", e.g. "/Com/Com/Cl/Sig" becomes
	 * "_Com_Com_Cl_Sig", while the reference itself is kept unchanged as an attribute.
	 */
	public void addSignalRow(Memento tableMemento, String reference, boolean isSignal, boolean isSignalGroup, 
			boolean isGroupSignal, String direction, String baseDatatype, String signalGroupRef, String shortName) {
		
		// create row
		Memento rowMemento = tableMemento.setMemento(reference.replace("/", "_"));
		
		rowMemento.setString("EB__Memento__Attribute__Reference", reference);
		rowMemento.setBoolean("EB__Memento__Attribute__IsSignal", isSignal);
		rowMemento.setBoolean("EB__Memento__Attribute__IsSignalGroup", isSignalGroup);
		rowMemento.setBoolean("EB__Memento__Attribute__IsGroupSignal", isGroupSignal);
		rowMemento.setString("EB__Memento__Attribute__BaseDatatype", baseDatatype);
		rowMemento.setString("EB__Memento__Attribute__SignalGroupRef", signalGroupRef);
		rowMemento.setString("EB__Memento__Attribute__ShortName", shortName);
		rowMemento.setString("EB__Memento__Attribute__SignalDisplayName", getDisplayName(reference));
		// The mapping counter starts at 0 here; addPrimitiveMappingRow and addComplexMappingRow
		// read it from the signal row passed to them and raise it by one per mapping.
		rowMemento.setInteger("EB__Memento__Attribute__NoOfMappings", 0);
		rowMemento.setString("EB__Memento__Attribute__SignalDirection", direction);
		
	}
	
	/**
	 * Strips the fixed prefix only up to index 8, which keeps the slash after it:
	 * "/Com/Com/Cl/Sig" gives "/Cl/Sig". Any other reference is returned whole, since substring(0)
	 * covers the full string. Signal rows and mapping rows both use it, so their display names
	 * match.
	 */
	private String getDisplayName(String reference) {
		String displayName;
		if(reference.startsWith("/Com/Com/")) {
			// Begin at the start of the cluster: 
			displayName = reference.substring(8);
		} else {
			// Begin with the system signal:
			displayName = reference.substring(0);
		}
		return displayName;
	}
	
	/**
	 * Adds a composition row to the external trigger config table.
	 * @param parentMemento the mementoes container
	 * @param name of composition
	 * @return the mementoe
	 */
	public Memento addRteExternalTriggerTLCRow(Memento parentMemento, String name) {
		// Composition rows carry only the tree label, row type and composition icon; unlike the
		// data mapping variant no instance reference is stored.
		Memento rowMemento = addRteExternalTriggerConfigRow(parentMemento, name,
				IQueuedTriggersMementoConstants.RowType.COMPOSITION.toString(),
				"icons/composition.gif");
		return rowMemento;
	}
	
	/**
	 * Adds a composition row to the data mapping table.
	 * @param parentMemento the mementoes container
	 * @param name of composition
	 * @param swcInstanceRef as/backend path of the composition
	 * @return the mementoe
	 */
	public Memento addDataMappingCompositionRow(Memento parentMemento, String name, String swcInstanceRef) {
		// Uses the common data mapping layout from addDataMappingRow and adds the instance
		// reference on top of it.
		Memento rowMemento = addDataMappingRow(parentMemento, name,
				DataMappingPageManager.RowType.COMPOSITION.toString(),
				"icons/composition.gif");
		rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", swcInstanceRef);
		
		return rowMemento;
	}
	
	/**
	 * Adds a component row to the data mapping table.
	 * @param parentMemento the mementoes container
	 * @param name of component
	 * @param swcInstanceRef as/backend path of component
	 * @return the mementoe
	 */
	public Memento addDataMappingComponentRow(Memento parentMemento, String name, String swcInstanceRef) {
		// Same layout as the composition row; only the row type and icon differ.
		Memento rowMemento = addDataMappingRow(parentMemento, name,
				DataMappingPageManager.RowType.SOFTWARE_COMPONENT.toString(),
				"icons/component.gif");
		rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", swcInstanceRef);
		
		return rowMemento;
	}
	
	/**
	 * Adds a component row to the external trigger config table.
	 * @param parentMemento the mementoes container
	 * @param name of component
	 * @param swcInstanceRef as/backend path of component
	 * @return the mementoe
	 */
	public Memento addRteExternalTriggerConfigComponentRow(Memento parentMemento,
			String name, String swcInstanceRef) {
		// Adds the instance reference on top of the common trigger config row, which composition
		// and port rows do not get.
		Memento rowMemento = addRteExternalTriggerConfigRow(parentMemento, name,
				IQueuedTriggersMementoConstants.RowType.SOFTWARE_COMPONENT.toString(),
				"icons/component.gif");
		rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", swcInstanceRef);
		return rowMemento;
	}
	
	/**
	 * Adds a Trigger row to the external trigger config table.
	 * @param parentMemento the mementoes container
	 * @param name path of the trigger
	 * @param port context reference of the trigger
	 * @param triggerIcon icon of the row
	 * @return the mementoe
	 */
	public Memento addRteExternalTriggerConfigTriggerRow(Memento parentMemento, 
			String name, String port, String triggerIcon) {
		// Delegates to the trigger specific helper, which keys the row by the last path segment
		// instead of the full name.
		Memento rowMemento = addRteExtTrigConfigTriggerRow(parentMemento, name, port,
				IQueuedTriggersMementoConstants.RowType.TRIGGER.toString(),
				triggerIcon);
		return rowMemento;
	}
	
	/**
	 * Adds a port row to the external trigger config table.
	 * @param parentMemento the mementoes container
	 * @param name of port
	 * @param swcInstanceRef as/backend path of port
	 * @return the mementoe
	 */
	public Memento addRteExternalTriggerConfigPortRow(Memento parentMemento, String name, String swcInstanceRef) {
		// Port rows are stored without any reference attribute; only the name identifies them.
		Memento rowMemento = addRteExternalTriggerConfigRow(parentMemento, name,
				IQueuedTriggersMementoConstants.RowType.PORT.toString(),
				"icons/triggerprovider.gif");
		return rowMemento;
	}
	
	/**
	 * Adds a runnable row to the internal trigger config table.
	 * @param parentMemento the mementoes container
	 * @param name of runnable
	 * @param swcInstanceRef as/backend path of runnable
	 * @return the mementoe
	 */
	public Memento addRteInternalTriggerConfigRunnableRow(Memento parentMemento, String name, String swcInstanceRef) {
		// Runnable rows reuse the external trigger config row layout with the RUNNABLE row type,
		// so both tables share the same attribute names.
		Memento rowMemento = addRteExternalTriggerConfigRow(parentMemento, name,
				IQueuedTriggersMementoConstants.RowType.RUNNABLE.toString(),
				"icons/runnable.gif");
		return rowMemento;
	}
	
	/**
	 * The icon follows the direction: OUT gets the sender icon, IN the receiver icon, IN_OUT the
	 * combined one, and any other value an empty icon string.
	 */
	public Memento addDataMappingPortRow(Memento parentMemento, String name, String portRef, DataMappingPageManager.PortDirectionKind direction) {
		
		String icon;
		if ( direction == DataMappingPageManager.PortDirectionKind.OUT) {
			icon = "icons/senderport.gif";
		} else if ( direction == DataMappingPageManager.PortDirectionKind.IN) {
			icon = "icons/receiverport.gif";
		} else if ( direction == DataMappingPageManager.PortDirectionKind.IN_OUT) {
			icon = "icons/sender_receiverport.gif";
		} else {
			icon = "";
		}
		
		// create row
		Memento rowMemento = addDataMappingRow(parentMemento, name, DataMappingPageManager.RowType.PORT.toString(),
				icon);
		// The direction is stored as text via toString, so it is dereferenced here and must be
		// non-null.
		rowMemento.setString("EB__Memento__Attribute__Direction", direction.toString());
		rowMemento.setString("EB__Memento__Attribute__PortRef", portRef);
		
		return rowMemento;
	}
	
	/**
	 * Starts with the unconnected icon; addPrimitiveMappingRow switches it to the connected icon
	 * when a mapping is added.
	 */
	public Memento addDataMappingPrimitiveDataElementRow(Memento parentMemento, String name, String dataElementRef, String baseDatatype) {
		
		// create row
		Memento rowMemento = addDataMappingRow(parentMemento, name, DataMappingPageManager.RowType.PRIMITIVE_DATA_ELEMENT.toString(),
				"icons/dataelement_unconnected.gif");
		
		rowMemento.setString("EB__Memento__Attribute__BaseDatatype", baseDatatype);
		rowMemento.setString("EB__Memento__Attribute__DataElementRef", dataElementRef);
		
		return rowMemento;
	}
	
	/**
	 * elementNames and baseDatatypes are ";" separated lists paired by position;
	 * addComplexMappingRow later splits them to create one sub element row per entry under each
	 * mapping.
	 */
	public Memento addDataMappingComplexDataElementRow(Memento parentMemento, String name, String dataElementRef,
			String elementNames, String baseDatatypes) {
		
		// create row
		Memento rowMemento = addDataMappingRow(parentMemento, name, DataMappingPageManager.RowType.COMPLEX_DATA_ELEMENT.toString(),
				"icons/dataelement_unconnected.gif");
		rowMemento.setString("EB__Memento__Attribute__DataElementRef", dataElementRef);
		rowMemento.setString("EB__Memento__Attribute__Elements", elementNames);
		rowMemento.setString("EB__Memento__Attribute__BaseDatatypes", baseDatatypes);
		
		return rowMemento;
	}
	
	/**
	 * Common layout for every data mapping row: the child id and the Name attribute are both the
	 * given name. Reference and SignalDisplayName start empty; only the mapping rows store a real
	 * signal path in them.
	 */
	private Memento addDataMappingRow(Memento parentMemento, String name, String type, String icon) {
		Memento rowMemento = parentMemento.setMemento(name);
		rowMemento.setString("EB__Memento__Attribute__Name", name);
		rowMemento.setString("EB__Memento__Attribute__RowType", type);
		rowMemento.setString("EB__Memento__Attribute__Reference", "");
		rowMemento.setString("EB__Memento__Attribute__SignalDisplayName", "");
		
		// A null icon leaves the row icon attribute unset rather than storing null.
		if ( icon != null) rowMemento.setString("_rowicon_", icon);
		
		return rowMemento;
	}
	
	/**
	 * Adds a trigger row to the external trigger config table.
	 * @param parentMemento the mementoes container
	 * @param name path of the trigger
	 * @param port context reference of the trigger
	 * @param type row type
	 * @param icon icon of the row
	 * @return mementoe
	 */
	private Memento addRteExtTrigConfigTriggerRow(Memento parentMemento, String name, String port, String type, String icon) {					
		// split name for display in treetable:
		String triggerShortName = name.substring(name.lastIndexOf("/") + 1);
		
		// The child id and tree label are the last path segment: "/Pkg/Swc/Trig" gives "Trig", and
		// a name without any "/" is kept whole because lastIndexOf returns -1 and -1 + 1 is 0.
		// Triggers sharing a short name under one parent therefore use the same child id, while
		// the full path stays in TriggerReference.
		Memento rowMemento = parentMemento.setMemento(triggerShortName);
		rowMemento.setString("EB__Memento__Attribute__RteTriggerTree", triggerShortName);
		rowMemento.setString("EB__Memento__Attribute__TriggerRowType", type);
		rowMemento.setString("EB__Memento__Attribute__TriggerReference", name);
		rowMemento.setString("EB__Memento__Attribute__TriggerContextReference", port);
		if ( icon != null) rowMemento.setString("_rowicon_", icon);
		
		return rowMemento;	
	}
	
	/**
	 * Three things change together: a new mapping row under the data element, the signal row's
	 * mapping counter, and the data element row's connected flag and icon.
	 */
	public void addPrimitiveMappingRow(Memento dataElementMemento, Memento signalMemento, String mappingName, String signalPath) {
		// setMemento without an id adds an unnamed child, so each call adds a new mapping row,
		// even for a signal that is already mapped.
		Memento mappingMemento = dataElementMemento.setMemento();
		mappingMemento.setString("EB__Memento__Attribute__Name", mappingName);
		mappingMemento.setString("_rowicon_", "icons/mapping.gif");
		mappingMemento.setString("EB__Memento__Attribute__RowType", DataMappingPageManager.RowType.PRIMITIVE_MAPPING.toString());
		mappingMemento.setString("EB__Memento__Attribute__Reference", signalPath);
		mappingMemento.setString("EB__Memento__Attribute__SignalDisplayName", getDisplayName(signalPath));
		
		// write the number of mappings on the signal
		long currentNoOfMappings = signalMemento.getInteger("EB__Memento__Attribute__NoOfMappings");
		currentNoOfMappings++;
		signalMemento.setInteger("EB__Memento__Attribute__NoOfMappings", currentNoOfMappings);
		
		// change the icon of the DataElementRow
		dataElementMemento.setBoolean("EB__Memento__Attribute__IsConnected", true);
		// The connected icon replaces the unconnected one set by
		// addDataMappingPrimitiveDataElementRow.
		dataElementMemento.setString("_rowicon_", "icons/dataelement_connected.gif");
	}
	
	/**
	 * Counter and icon handling match addPrimitiveMappingRow, plus child rows for every sub
	 * element of the complex element. The mapping row is returned so callers can reach those
	 * children.
	 */
	public Memento addComplexMappingRow(Memento dataElementMemento, Memento signalGroupMemento, String mappingName, String signalGroupPath) {
		Memento mappingMemento = dataElementMemento.setMemento();
		mappingMemento.setString("EB__Memento__Attribute__Name", mappingName);
		mappingMemento.setString("_rowicon_", "icons/mapping.gif");
		mappingMemento.setString("EB__Memento__Attribute__RowType", DataMappingPageManager.RowType.COMPLEX_MAPPING.toString());
		mappingMemento.setString("EB__Memento__Attribute__Reference", signalGroupPath);
		mappingMemento.setString("EB__Memento__Attribute__SignalDisplayName", getDisplayName(signalGroupPath));
		
		// write the number of mappings on the signalgroup
		long currentNoOfMappings = signalGroupMemento.getInteger("EB__Memento__Attribute__NoOfMappings");
		currentNoOfMappings++;
		signalGroupMemento.setInteger("EB__Memento__Attribute__NoOfMappings", currentNoOfMappings);
		
		// change the icon of the DataElementRow
		dataElementMemento.setBoolean("EB__Memento__Attribute__IsConnected", true);
		dataElementMemento.setString("_rowicon_", "icons/dataelement_connected.gif");
		
		// get info about sub elements
		String subElemNames = dataElementMemento.getString("EB__Memento__Attribute__Elements");
		String subElemTypes = dataElementMemento.getString("EB__Memento__Attribute__BaseDatatypes");
		if ( subElemNames != null && subElemTypes != null ) {
			// Names and types are matched by index: "x;y" with "uint8;uint16" gives child x with
			// uint8 and child y with uint16. String.split drops trailing empty entries, so "x;y;"
			// still yields two names.
			String[] subElemNamesArray = subElemNames.split(";");
			String[] subElemTypesArray = subElemTypes.split(";");
			// create one Memento for every sub element of the complex
			for (int i = 0; i < subElemNamesArray.length; i++) {
				// Each sub element row is keyed by its name under the mapping row, not under the
				// data element row.
				Memento subElementMemento = mappingMemento.setMemento(subElemNamesArray[i]);
				subElementMemento.setString("EB__Memento__Attribute__Name", subElemNamesArray[i]);
				subElementMemento.setString("EB__Memento__Attribute__BaseDatatype", subElemTypesArray[i]);
				subElementMemento.setString("EB__Memento__Attribute__RowType", DataMappingPageManager.RowType.SUB_DATA_ELEMENT.toString());
				subElementMemento.setString("_rowicon_", "icons/complexelement.gif");
			}
		}
		
		
		return mappingMemento;
	}
	
	public void addTraceHookFunctionRow(Memento tableMemento, String name, String category) {
		// Existing rows are left untouched, so a second call with the same name but another
		// category keeps the first category.
		if ( tableMemento.getMemento(name) == null ) {
			Memento rowMemento = tableMemento.setMemento(name);
			rowMemento.setString("EB__Memento__Attribute__TraceHookFunction", name);
			rowMemento.setString("EB__Memento__Attribute__Category", category);
		}
	}
	
	/**
	 * Adds or updates the event to task mapping row of an RTE event.
	 * @param tableMemento
	 * @param componentPrototype
	 * @param intBeh
	 * @param runnableEntity
	 * @param rteEvent
	 * @param systemRoot 
	 * @return the row
	 */
	public Memento addEventToTaskMappingRow(Memento tableMemento, ISwComponentPrototype componentPrototype,
			ISwcInternalBehavior intBeh, IRunnableEntity runnableEntity, IRTEEvent rteEvent, ISystem systemRoot) {
		// The full AS path of the prototype is stored as the instance reference, while the row key
		// uses only "/" plus the prototype's short name.
		String swcInstanceRef = DataModelAccess.getASPath(componentPrototype);
		StringBuilder swciInstance = new StringBuilder();
		swciInstance.append("/");
		swciInstance.append(componentPrototype.getShortName());
		boolean existing = true;
		// Key example: prototype "Swc1" and event "Ev" give "_Swc1_Ev". Prototypes with equal
		// short names and events with equal short names map to one key.
		String key = swciInstance.toString().replace("/", "_") + "_" + rteEvent.getShortName();
		Memento rowMemento = tableMemento.getMemento(key);
		// existing records whether the row was there before this call; the fill method uses it to
		// keep the previously stored offset, task reference and position.
		if (rowMemento == null){
			existing = false;
			rowMemento = tableMemento.setMemento(key);
		}
		// The common attributes are written first. For operation invoked events the RequiredStatic
		// value written there is overwritten below, so this call must stay before that block.
		addRteEventMappingRow(rowMemento, runnableEntity,
				intBeh, rteEvent, swcInstanceRef, swciInstance.toString(), existing, systemRoot);
		// Only operation invoked events whose operation has both a context provided port and a
		// target operation get the client runnable attributes; other rows keep the values from
		// addRteEventMappingRow.
		if(rteEvent instanceof IOperationInvokedEvent) {	
			IOperationInvokedEvent operationInvokedEvent = (IOperationInvokedEvent) rteEvent;
			IAbstractProvidedPortPrototype contextPPort = operationInvokedEvent.getOperation().getContextPPort();
			if(contextPPort != null && operationInvokedEvent.getOperation().getTargetProvidedOperation() != null) {
				// The LinkedHashSets drop names found through several requesters and keep the
				// order in which names were first added.
				Set<String> connectedClientRunnablesSync = new LinkedHashSet<String>();
				Set<String> connectedClientRunnablesAsync = new LinkedHashSet<String>();
				// getRequesters returns the requester ends of assembly connectors from this
				// prototype's port to atomic components, or an empty list.
				for(IRPortInCompositionInstanceRef requester : getRequesters(componentPrototype, contextPPort)) {
					SystemModelHelpers.getConnectedClientRunnablesApplication(
							operationInvokedEvent.getOperation().getTargetProvidedOperation().getShortName(),
							connectedClientRunnablesSync, connectedClientRunnablesAsync, requester);
				}
				// Names are appended back to back in set order; no separator is added here.
				StringBuilder syncRunnables = new StringBuilder();
				for (String syncRunnable : connectedClientRunnablesSync) {
					syncRunnables.append(syncRunnable);
				}
				StringBuilder asyncRunnables = new StringBuilder();
				for (String asyncRunnable: connectedClientRunnablesAsync) {
					asyncRunnables.append(asyncRunnable);
				}
				rowMemento.setString("EB__Memento__Attribute__ConnectedSynchronousClientRunnables", syncRunnables.toString());
				rowMemento.setString("EB__Memento__Attribute__ConnectedAsynchronousClientRunnables", asyncRunnables.toString());
				
				// isTaskMappingRequired gave false for operation invoked events, so RequiredStatic
				// gets its value here: true when any connected client calls asynchronously or the
				// cached server side check reports anything other than NOT_REQUIRED.
				boolean taskMappingRequiredStatic = connectedClientRunnablesAsync.size() > 0 || getTaskMappingRequiredReturnType(systemRoot, operationInvokedEvent, componentPrototype) != EventRunnableTaskUtils.TaskMappingRequiredReturnType.NOT_REQUIRED;
				rowMemento.setBoolean("EB__Memento__Attribute__RequiredStatic", taskMappingRequiredStatic);
			}
		}
		return rowMemento;
	}
	
	/**
	 * On first use it walks every software component prototype in the database root and indexes
	 * the assembly connectors whose provider end sits on that prototype. Connectors with a missing
	 * provider, requester or port are skipped, and so are those whose requester component is not
	 * atomic. Later calls only look up the prototype and port pair.
	 */
	private List<IRPortInCompositionInstanceRef> getRequesters(ISwComponentPrototype componentPrototype, IAbstractProvidedPortPrototype contextPPort) {
		if(m_getRequestersCache == null) {
			IEntity root = componentPrototype.dbGetTresosDB().load(componentPrototype.dbGetFactory().getRootEntityType());
			m_getRequestersCache = new TwinMap<ISwComponentPrototype, IAbstractProvidedPortPrototype, List<IRPortInCompositionInstanceRef>>();
			for( ISwComponentPrototype iSwComponentPrototype : DataModelAccess.getEntitiesByType(root, ISwComponentPrototype.class) ) {
				// Connectors are read from the composition type the prototype reports through
				// getCompositionSwComponentType, so only that composition's connectors are
				// considered for it.
				ICompositionSwComponentType composition = iSwComponentPrototype.getCompositionSwComponentType();
				for(ISwConnector conn : composition.getConnectors().values()) {
					if(!(conn instanceof IAssemblySwConnector)) {
						continue;
					}
					IAssemblySwConnector assConn = (IAssemblySwConnector) conn;
					IPPortInCompositionInstanceRef provider = assConn.getProvider();
					if(provider == null) {
						continue;
					}
					IAbstractProvidedPortPrototype providerTargetPPort = provider.getTargetPPort();
					if(providerTargetPPort == null) {
						continue;
					}
					IRPortInCompositionInstanceRef requester = assConn.getRequester();
					if(requester == null) {
						continue;
					}
					IAbstractRequiredPortPrototype targetRPort = requester.getTargetRPort();
					if(targetRPort == null) {
						continue;
					}
					// Keeps only connectors whose provider end is this very prototype; the other
					// connectors of the same composition are indexed when their own provider
					// prototype is visited.
					if(!provider.getContextComponent().equals(iSwComponentPrototype)) {
						continue;
					}
					ISwComponentPrototype requesterTargetComponentPrototype = requester.getContextComponent();
					// Requesters on composition prototypes are left out, so only atomic clients
					// appear in the lists.
					if(!(requesterTargetComponentPrototype.getType() instanceof IAtomicSwComponentType)) {
						continue;
					}
					// Lists are created when first needed and appended in connector order; a port
					// connected to several clients collects several requesters.
					List<IRPortInCompositionInstanceRef> requesters = m_getRequestersCache.get(iSwComponentPrototype, providerTargetPPort);
					if(requesters == null) {
						requesters = new ArrayList<IRPortInCompositionInstanceRef>();
						m_getRequestersCache.put(iSwComponentPrototype, providerTargetPPort, requesters);
					}
					requesters.add(requester);
				}
			}
		}
		// A missing pair gives a fresh empty list that is not stored. A found list is the cached
		// list itself, so changes made by a caller would alter the cache.
		List<IRPortInCompositionInstanceRef> result = m_getRequestersCache.get(componentPrototype, contextPPort);
		if(result == null) {
			return new ArrayList<IRPortInCompositionInstanceRef>();
		}
		return result;
	}
	
	/**
	 * BSW counterpart of the component variant. There is no connector analysis here, so the
	 * required flags come only from addBswEventMappingRow.
	 */
	public Memento addEventToTaskMappingRow(
			Memento tableMemento, IBswImplementation bswImplementation,
			IBswInternalBehavior intBeh, IBswModuleEntity bswModuleEntity,
			IBswEvent bswEvent) {
		String bswInstanceRef = DataModelAccess.getASPath(bswImplementation);
		StringBuilder bswmInstance = new StringBuilder();
		bswmInstance.append(bswInstanceRef);
		boolean existing = true;
		// Key example: implementation path "/Pkg/Impl", module description "Mod" and event "Ev"
		// give "BSW__Pkg_Impl_Mod_Ev". The prefix keeps these keys apart from component event
		// keys, which start with "_".
		String key = "BSW_" + bswmInstance.toString().replace("/", "_") +
				"_" + bswImplementation.getBehavior().getBswModuleDescription().getShortName() +
				"_" + bswEvent.getShortName();
		Memento rowMemento = tableMemento.getMemento(key);
		if (rowMemento == null){
			existing = false;
			rowMemento = tableMemento.setMemento(key);
		}
		// existing plays the same role as in the component variant: offset, task reference and
		// position are only initialised on new rows.
		addBswEventMappingRow(rowMemento, bswModuleEntity, 
				intBeh, bswEvent, bswInstanceRef, existing);
		return rowMemento;
	}
	
	/** Fills a row of the RTE event to task mapping table.
	 * 
	 * @param rowMemento 
	 * @param runnableEntity corresponding RunnableEntity
	 * @param intBeh InternalBehavior of runnableEntity
	 * @param rteEvent RTEEvent of RunnableEntity
	 * @param swcInstanceRef path to SoftwareComponentPrototype of RTEEvent (context).
	 * @param swciInstance  short path to SoftwareComponentPrototype of RTEEvent
	 * @param existing true if the rowMemento had existed already
	 * @param systemRoot 
	 */
	private void addRteEventMappingRow(Memento rowMemento, IRunnableEntity runnableEntity,
			ISwcInternalBehavior intBeh, IRTEEvent rteEvent, String swcInstanceRef,
			String swciInstance, boolean existing, ISystem systemRoot){
		// The common columns are written first through the helper shared with the BSW path; the
		// runnable's category and its concurrency flag fill the category and reentrancy columns.
		fillUpEventMappingRow(rowMemento,  
				IRteEventToTaskMappingMementoConstants.EventType.RTE,
				DataModelAccess.getASPath(rteEvent),
				runnableEntity.getShortName(),
				DataModelAccess.getASPath(intBeh),
				swcInstanceRef,
				EventRunnableTaskUtils.getRunnableCategory(runnableEntity).toString(),
				runnableEntity.getCanBeInvokedConcurrently());
		// Fill the rest of the attributes:
		if (rteEvent instanceof ITimingEvent){
			// The period is stored in seconds and scaled by 1000: 0.01 becomes 10.0. The offset is
			// written only for new rows, so a previously stored offset survives a refresh.
			ITimingEvent te = (ITimingEvent) rteEvent;
			// GUI uses milliseconds for period
			double period = te.getPeriod();
			rowMemento.setFloat("EB__Memento__Attribute__Period",
					period * 1000d);
			// when the row is created newly, Offset is set to 0
			if ( !existing) {
				rowMemento.setFloat("EB__Memento__Attribute__Offset",
						0d);
			}
		} else {
			// row belongs not to timing event -- set invalid values:
			rowMemento.setString("EB__Memento__Attribute__Period",
					"");
			// Non-timing rows store empty strings instead of numbers, and do so on every call,
			// clearing any earlier numeric values.
			rowMemento.setString("EB__Memento__Attribute__Offset",
					"");
		}
		// Required and RequiredStatic start equal; for operation invoked events the caller
		// overwrites RequiredStatic afterwards.
		final boolean isMappingRequired = isTaskMappingRequired(intBeh, rteEvent);
		rowMemento.setBoolean("EB__Memento__Attribute__Required",
				isMappingRequired);
		rowMemento.setBoolean("EB__Memento__Attribute__RequiredStatic",
				isMappingRequired);
		rowMemento.setString("EB__Memento__Attribute__TriggerEvent",
				rteEvent.getShortName());
		final String eventDisplayName = getEventDisplayName(rteEvent);
		rowMemento.setString("EB__Memento__Attribute__EventDisplayName",
				eventDisplayName);
		// The task reference and position are reset only for new rows, so an existing mapping to a
		// task survives the row being filled again.
		if (!existing){
			// when the row is created newly, task reference and position are initialized
			rowMemento.setString("EB__Memento__Attribute__RteMappedToTaskRef",
					"");
			rowMemento.setInteger("EB__Memento__Attribute__Position",
					0);
		}
		// Only mode switch events get a description; on other rows the attribute keeps whatever it
		// held before.
		if ( rteEvent instanceof ISwcModeSwitchEvent ) {
			rowMemento.setString("EB__Memento__Attribute__ModeMachineInstanceDescription",
					getModeMachineInstanceDescription((ISwcModeSwitchEvent) rteEvent, systemRoot));
		}
	}
	
	/**
	 * Builds "group - component/port" for the provider connected to the event's port. The first
	 * mode reference with a context group supplies the required port. The root composition's
	 * assembly connectors whose requester targets that port are searched, and the first provider
	 * found is used. Returns "" when no mode or no connector matches. systemRoot and its root
	 * composition are dereferenced without checks here, so they must be present for mode switch
	 * events.
	 */
	private String getModeMachineInstanceDescription( ISwcModeSwitchEvent mse, ISystem systemRoot ) {
		List<IRModeInAtomicSwcInstanceRef> modes = mse.getModes().stream()
				.filter(mode -> mode.getContextModeDeclarationGroupPrototype() != null)
				.distinct()
				.collect(Collectors.toList());
		
		String mdgpDescription = "";
		
		if ( !modes.isEmpty() ) { 
			IModeDeclarationGroupPrototype mdgp = null;
			IPortInterface usedInterface = null;
			// Get the mode declaration group prototype
			IAbstractRequiredPortPrototype contextPort = modes.get(0).getContextPort();
			
			// Only connectors directly in the root software composition are searched, not those
			// inside nested compositions.
			Map<String,? extends ISwConnector> connectors = systemRoot.getRootSoftwareComposition().getSoftwareComposition().getConnectors();
			
			List<IPPortInCompositionInstanceRef> pPorts = connectors.values().stream()
				.filter(connector -> connector instanceof IAssemblySwConnector)
				.filter(connector -> ((IAssemblySwConnector) connector).getRequester() != null
						&& ((IAssemblySwConnector) connector).getRequester().getTargetRPort() != null)
				.filter(connector -> ((IAssemblySwConnector) connector).getRequester().getTargetRPort().equals(contextPort))
				.map(connector -> ((IAssemblySwConnector) connector).getProvider())
				.collect(Collectors.toList());
			
			if ( !pPorts.isEmpty() ) {
				ISwComponentPrototype contextComponent = pPorts.get(0).getContextComponent(); 
				IAbstractProvidedPortPrototype targetPPort = pPorts.get(0).getTargetPPort();
				
				
				// The group is taken from the provider port's interface, not from the mode
				// reference; an interface of another kind leaves the group part empty.
				usedInterface = targetPPort.getInterface();
				if ( usedInterface instanceof IModeSwitchInterface) {
					mdgp = ((IModeSwitchInterface) usedInterface).getModeGroup();
				}
				 
				// Example: group "Mg", provider prototype "Mgr" and port "ModePort" give "Mg -
				// Mgr/ModePort"; without a mode switch interface the result is " - Mgr/ModePort".
				mdgpDescription = (mdgp != null ? mdgp.getShortName() : "" )
				+ " - " 
				+ (contextComponent != null ? contextComponent.getShortName() : "")
				+ "/"
				+ targetPPort.getShortName();
			}
		}
		return mdgpDescription;
	}
	
	/**
	 * Uses the first mode reference that has a context group. Its short name is combined with its
	 * AS path minus the last segment, e.g. "/Pkg/Mod/Mg" gives "Mg - /Pkg/Mod". Returns "" when no
	 * such reference exists; no system root is needed.
	 */
	private String getModeMachineInstanceDescription( IBswModeSwitchEvent mse ) {
		List<IModeInBswModuleDescriptionInstanceRef> modes = mse.getModes().stream()
				.filter(mode -> mode.getContextModeDeclarationGroup() != null)
				.distinct()
				.collect(Collectors.toList());
		
		String mdgpDescription = "";
		
		if ( !modes.isEmpty() ) { 
			// Get the mode declaration group
			IModeDeclarationGroupPrototype contextModeDeclarationGroup = modes.get(0).getContextModeDeclarationGroup();
			
			if ( contextModeDeclarationGroup != null ) {
				String mdgpPath=  DataModelAccess.getASPath(contextModeDeclarationGroup);
				 
				mdgpDescription = contextModeDeclarationGroup.getShortName()
						+ " - " 
						+ mdgpPath.substring(0, mdgpPath.lastIndexOf('/'));
			} 
		}
		return mdgpDescription;
	}
	
	/** Returns event name that corresponds to the event object that is (derived from) RTEEvent.
	 * 
	 * @param rteEvent
	 * @return the display name, or an empty string for unknown events
	 */
	private String getEventDisplayName(IRTEEvent rteEvent){
		// Checks run in this order and the first matching type wins, so an event implementing more
		// than one of these interfaces gets the earlier name.
		if( rteEvent instanceof IInitEvent) {
			return "InitEvent";
		} else if(rteEvent instanceof ITimingEvent) {
			return "RteTimingEvent";
		} else if(rteEvent instanceof IDataReceivedEvent) {
			return "DataReceivedEvent";
		} else if(rteEvent instanceof IDataWriteCompletedEvent) {
			return "DataWriteCompletedEvent";
		} else if(rteEvent instanceof IDataReceiveErrorEvent) {
			return "DataReceiveErrorEvent";
		} else if(rteEvent instanceof IDataSendCompletedEvent) {
			return "DataSendCompletedEvent";
		} else if (rteEvent instanceof IOperationInvokedEvent) {
			return "OperationInvokedEvent";
		} else if (rteEvent instanceof IAsynchronousServerCallReturnsEvent) {
			return "AsynchronousServerCallReturnsEvent";
		} else if (rteEvent instanceof ISwcModeSwitchEvent) {
			// On entry and on transition have their own names; any other activation value,
			// including null, yields the exit name, because equals on the constant returns false
			// for null.
			if(ModeActivationKind.ONENTRY.equals(((ISwcModeSwitchEvent) rteEvent).getActivation())) {
				return "ModeSwitchEvent Entry";
			} else if (ModeActivationKind.ONTRANSITION.equals(((ISwcModeSwitchEvent) rteEvent).getActivation())) {
				return "ModeSwitchEvent Transition";
			} else {
				return "ModeSwitchEvent Exit";
			}
		} else if (rteEvent instanceof IModeSwitchedAckEvent) {
			return "ModeSwitchedAckEvent";								
		} else if (rteEvent instanceof IBackgroundEvent) {
			return "RteBackgroundEvent";
		} else if (rteEvent instanceof IExternalTriggerOccurredEvent) {
			return "ExternalTriggerOccurredEvent";
		} else if (rteEvent instanceof IInternalTriggerOccurredEvent) {
			return "InternalTriggerOccurredEvent";
		} else if (rteEvent instanceof ITransformerHardErrorEvent) {
			return "TransformerHardErrorEvent";
		} else if (rteEvent instanceof IBswOperationInvokedEvent) {
			return "BswOperationInvokedEvent";
		} else if (rteEvent instanceof IBswAsynchronousServerCallReturnsEvent) {
			return "BswAsynchronousServerCallReturnsEvent";
		} else {
			return "";
		}
	}
	
	/** Returns event name that corresponds to the event object that is (derived from) BswEvent.
	 * 
	 * @param bswEvent
	 * @return the display name, or an empty string for unknown events
	 */
	private String getEventDisplayName(IBswEvent bswEvent){
		if(bswEvent instanceof IBswTimingEvent) {
			return "BswTimingEvent";
		} else if (bswEvent instanceof IBswBackgroundEvent) {
			return "BswBackgroundEvent";
		} else if (bswEvent instanceof IBswModeSwitchEvent) {
			if(ModeActivationKind.ONENTRY.equals(((IBswModeSwitchEvent) bswEvent).getActivation())) {
				return "BswModeSwitchEvent Entry";
			} else if (ModeActivationKind.ONTRANSITION.equals(((IBswModeSwitchEvent) bswEvent).getActivation())) {
				return "BswModeSwitchEvent Transition";
			} else {
				return "BswModeSwitchEvent Exit";
			}							
		} else if (bswEvent instanceof IBswExternalTriggerOccurredEvent) {
			return "BswExternalTriggerOccurredEvent";
		} else if (bswEvent instanceof IBswInternalTriggerOccurredEvent) {
			return "BswInternalTriggerOccurredEvent";
		} else if (bswEvent instanceof IBswDataReceivedEvent) {
			return "BswDataReceivedEvent";
		} else if (bswEvent instanceof IBswOperationInvokedEvent) {
			return "BswOperationInvokedEvent";
		} else if (bswEvent instanceof IBswAsynchronousServerCallReturnsEvent) {
			return "BswAsynchronousServerCallReturnsEvent";
		} else {
			return "";
		}
	}
	
	/** Fills a row of the BSW event to task mapping table.
	 * 
	 * @param rowMemento
	 * @param bswModuleEntity
	 * @param intBeh
	 * @param bswEvent
	 * @param bswmInstanceRef
	 * @param existing true if the rowMemento had existed already
	 */
	private void addBswEventMappingRow(
			Memento rowMemento, IBswModuleEntity bswModuleEntity,
			IBswInternalBehavior intBeh, IBswEvent bswEvent, String bswmInstanceRef,
			boolean existing){
		{
			// Fill in row values:
			fillUpEventMappingRow(rowMemento,  
					IRteEventToTaskMappingMementoConstants.EventType.BSW,
					DataModelAccess.getASPath(bswEvent),
					bswModuleEntity.getShortName(),
					DataModelAccess.getASPath(intBeh),
					bswmInstanceRef,
					EventRunnableTaskUtils.getBswModuleEntityCategory(bswModuleEntity).toString(),
					bswModuleEntity.getImplementedEntry().getIsReentrant());
			// Fill the rest of the attributes:
			if (bswEvent instanceof IBswTimingEvent){
				// The BSW timing period is scaled the same way, so 0.5 seconds is stored as 500.0,
				// and the offset is only initialised on new rows.
				IBswTimingEvent te = (IBswTimingEvent) bswEvent;
				// GUI uses milliseconds for period
				double period = te.getPeriod();
				rowMemento.setFloat("EB__Memento__Attribute__Period",
						period * 1000d);
				// when the row is created newly, Offset is set to 0
				if ( !existing) {
					rowMemento.setFloat("EB__Memento__Attribute__Offset",
							0d);
				}
			} else {
				// row belongs not to timing event -- set invalid values:
				rowMemento.setString("EB__Memento__Attribute__Period",
						"");
				rowMemento.setString("EB__Memento__Attribute__Offset",
						"");
			}
			// external trigger, operation invoked and internal trigger events need no mapping
			boolean required = ! ((bswEvent instanceof IBswExternalTriggerOccurredEvent) ||
					(bswEvent instanceof IBswOperationInvokedEvent) ||
					(bswEvent instanceof IBswInternalTriggerOccurredEvent));
            // For BSW rows RequiredStatic always equals Required, since nothing overwrites it
            // afterwards as happens for component operation invoked events.
            rowMemento.setBoolean("EB__Memento__Attribute__Required",
                    required);
            rowMemento.setBoolean("EB__Memento__Attribute__RequiredStatic",
                    required);
            rowMemento.setString("EB__Memento__Attribute__TriggerEvent",
					bswEvent.getShortName());
			final String eventDisplayName = getEventDisplayName(bswEvent);
			rowMemento.setString("EB__Memento__Attribute__EventDisplayName",
					eventDisplayName);
			// As for component rows, a previously stored task reference and position are kept on
			// existing rows.
			if (!existing){
				// when the row is created newly, task reference and position are initialized
				rowMemento.setString("EB__Memento__Attribute__RteMappedToTaskRef",
						"");
				rowMemento.setInteger("EB__Memento__Attribute__Position",
						0);
			}
			// The BSW description comes from the mode reference alone, so no system root is
			// passed.
			if ( bswEvent instanceof IBswModeSwitchEvent ) {
				rowMemento.setString("EB__Memento__Attribute__ModeMachineInstanceDescription",
						getModeMachineInstanceDescription((IBswModeSwitchEvent) bswEvent));
			}		
		}
	}
	
	/**
	 * Writes the columns every event row has, for both component and BSW rows. The event type is
	 * stored in its formatted text form, and reentrant is either the runnable's concurrency flag
	 * or the BSW entry's reentrancy flag.
	 */
	private void fillUpEventMappingRow(Memento rowMemento, 
			IRteEventToTaskMappingMementoConstants.EventType eventType, 
			String eventRef, 
			String executableEntityName, 
			String intBehRef, 
			String instanceRef, 
			String category,
			boolean reentrant) {
		rowMemento.setString("EB__Memento__Attribute__EventType",
				eventType.format());
		rowMemento.setString("EB__Memento__Attribute__EventRef",
				eventRef);
		rowMemento.setString("EB__Memento__Attribute__ExecutableEntity",
				executableEntityName);
		rowMemento.setString("EB__Memento__Attribute__InternalBehaviourRef",
				intBehRef);
		rowMemento.setString("EB__Memento__Attribute__InstanceRef",
				instanceRef);
		rowMemento.setString("EB__Memento__Attribute__Category",
				category);
		rowMemento.setBoolean("EB__Memento__Attribute__CanBeInvokedConcurrently",
				reentrant);
	}
	
	
	/**
	 * Adds an implementation row for a software component instance
	 * 
	 * @param tableMemento the implementations table
	 * @param swcInstanceRef the instancerefs path of the selected component instance
	 */
	public Memento addSwcImplSelectionRow(Memento tableMemento, String swcInstanceRef, String componentTypeRef, String instanceName,
			boolean isService, String defaultImplementationRef) {
		// Passes no module description reference; the SWC branch of addImplSelectionRow does not
		// read it.
		return addImplSelectionRow(tableMemento, swcInstanceRef, componentTypeRef, instanceName,
				isService, defaultImplementationRef, null, IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE);
	}
	
	/**
	 * Adds an implementation row for a BSW module instance
	 * 
	 * @param tableMemento the implementations table
	 * @param bswModuleDescRef the path of the BSW module description
	 */
	public Memento addBswImplSelectionRow(Memento tableMemento, String bswModuleDescRef, String instanceName,
			String implementationRef) {
		// No instance reference or component type is given; the BSW branch derives the row key
		// from implementationRef instead.
		return addImplSelectionRow(tableMemento, null, null, instanceName, false,
				implementationRef, bswModuleDescRef, IImplSelectionMementoConstants.InstanceType.BSW_MODULE_INSTANCE);
	}
	
	/**
	 * Creates or updates a row.
	 * @param tableMemento
	 * @param swcInstanceRef
	 * @return the row
	 */
	private Memento addImplSelectionRow(Memento tableMemento, String swcInstanceRef, String componentTypeRef, String instanceName,
			boolean isService, String implementationRef, String bswModuleDescRef, IImplSelectionMementoConstants.InstanceType instanceType) {
		// SWC rows are keyed by the instance reference with "/" replaced by "_", e.g. "/Top/Swc1"
		// gives "_Top_Swc1", and BSW rows by "BSW_" plus the converted implementation reference.
		// swcInstanceRef for SWC rows and implementationRef for BSW rows must be non-null.
		Memento rowMemento = null;
		switch (instanceType) {
			case SWC_INSTANCE:
				rowMemento = tableMemento.getMemento(swcInstanceRef.replace("/", "_"));
				if ( rowMemento == null ) {
					rowMemento = tableMemento.setMemento(swcInstanceRef.replace("/", "_"));
				}
				rowMemento.setString("EB__Memento__Attribute__InstanceType", "SwcInstance");
				rowMemento.setString("EB__Memento__Attribute__SwcInstanceRef", swcInstanceRef);
				rowMemento.setString("EB__Memento__Attribute__ComponentTypeRef", componentTypeRef);
				rowMemento.setString("EB__Memento__Attribute__InstanceName", instanceName);
				rowMemento.setBoolean("EB__Memento__Attribute__IsService", isService);
				// ImplementationRef is set only when it is missing or empty, so a stored selection
				// is kept and the default applies only to new or blank rows.
				if ( rowMemento.getString("EB__Memento__Attribute__ImplementationRef") == null ||
						"".equals(rowMemento.getString("EB__Memento__Attribute__ImplementationRef"))) {
					rowMemento.setString("EB__Memento__Attribute__ImplementationRef", implementationRef);
				}
				break;
			case BSW_MODULE_INSTANCE:
				rowMemento = tableMemento.getMemento("BSW_" + implementationRef.replace("/", "_"));
				if ( rowMemento == null ) {
					rowMemento = tableMemento.setMemento("BSW_" + implementationRef.replace("/", "_"));
				}
				rowMemento.setString("EB__Memento__Attribute__InstanceType", "BswInstance");
				rowMemento.setString("EB__Memento__Attribute__InstanceName", instanceName);
				// The BSW branch always overwrites ImplementationRef, unlike the SWC branch.
				rowMemento.setString("EB__Memento__Attribute__ImplementationRef", implementationRef);
				rowMemento.setString("EB__Memento__Attribute__BswModuleDescRef", bswModuleDescRef);
				break;
			// Any other instance type returns null without touching the table.
			default:
				break;
		}
		return rowMemento;
	}
	
	/**
	 * Adds or updates a row in which the given OS counter gets mapped to the 
	 * given application.
	 * 
	 * @param tableMemento
	 * @param osApplicationRef
	 * @param osApplicationName
	 * @param osCounterRef
	 * @return the Memento Row
	 */
	public Memento addOsCounterMappingsRow(Memento tableMemento, String osApplicationRef, String osApplicationName, String osCounterRef) {
		
		// Rows are keyed by application name, so each application has one row and a later call
		// replaces its counter reference.
		Memento rowMemento = tableMemento.getMemento(osApplicationName);
		if ( rowMemento == null ) {
			rowMemento = tableMemento.setMemento(osApplicationName);
		}
		
		rowMemento.setString("EB__Memento__Attribute__OsCounterRef", osCounterRef);
		rowMemento.setString("EB__Memento__Attribute__OsApplicationName", osApplicationName);
		rowMemento.setString("EB__Memento__Attribute__OsApplicationRef", osApplicationRef);
		
		return rowMemento;
	}
	
	/**
	 * The cache is built from the systemRoot given on the first call only; the result is the value
	 * stored for this event and component pair.
	 */
	private EventRunnableTaskUtils.TaskMappingRequiredReturnType getTaskMappingRequiredReturnType(ISystem systemRoot,
			IOperationInvokedEvent operationInvokedEvent, ISwComponentPrototype componentPrototype) {
		if(m_taskMappingReturnTypeCache == null) {
			m_taskMappingReturnTypeCache = createTaskMappingReturnTypeCache(systemRoot);
		}
		return m_taskMappingReturnTypeCache.get(operationInvokedEvent, componentPrototype);
	}
	
	/**
	 * For each component of the root composition, it collects the operations that its provided
	 * ports receive through asynchronous server calls. It then evaluates every qualifying
	 * operation invoked event of the component's atomic internal behaviour against that map.
	 * Returns an empty cache when systemRoot or its root composition is null.
	 */
	private TwinMap<IRTEEvent, ISwComponentPrototype, EventRunnableTaskUtils.TaskMappingRequiredReturnType> createTaskMappingReturnTypeCache(ISystem systemRoot) {
		TwinMap<IRTEEvent, ISwComponentPrototype, EventRunnableTaskUtils.TaskMappingRequiredReturnType> cache = new TwinMap<>();
		if(systemRoot == null) {
			return cache;
		}
		IRootSwCompositionPrototype rootSoftwareComposition = systemRoot.getRootSoftwareComposition();
		if(rootSoftwareComposition == null) {
			return cache;
		}
		for(ISwComponentPrototype serverComponent : rootSoftwareComposition.getSoftwareComposition().getComponents().values()) {
			// Computed for every component before the atomic check, since the map depends only on
			// connectors and client call points.
			Map<IAbstractProvidedPortPrototype, List<String>> serverPortToOperationNameCache = getServerPortToOperationNameCache(serverComponent);
			if(serverComponent.getType() instanceof IAtomicSwComponentType) {
				IAtomicSwComponentType ct = (IAtomicSwComponentType)serverComponent.getType();
				
				// add one entry for each operation invoked event
				ISwcInternalBehavior intBeh = ct.getInternalBehavior();
				if ( intBeh != null ) {
					for (IRunnableEntity runnableEntity : intBeh.getRunnables().values()) {
						for (IRTEEvent rteEvent : runnableEntity.getTriggeredByEvents()) {
							if(rteEvent instanceof IOperationInvokedEvent) {	
								IOperationInvokedEvent operationInvokedEvent = (IOperationInvokedEvent) rteEvent;
								if(operationInvokedEvent.getOperation().getContextPPort() != null && operationInvokedEvent.getOperation().getTargetProvidedOperation() != null) {
									EventRunnableTaskUtils.TaskMappingRequiredReturnType taskMappingRequiredForOperationInvokedEvent = getTaskMappingRequiredForOperationInvokedEvent(operationInvokedEvent, serverPortToOperationNameCache);
									// Only events whose operation has both a context provided port
									// and a target operation are stored, and
									// getTaskMappingRequiredForOperationInvokedEvent dereferences
									// both.
									cache.put(rteEvent, serverComponent, taskMappingRequiredForOperationInvokedEvent);
								}
							}
						}
					}
				}
			}
		}
		return cache;
	}
	
	/**
	 * Adds a configuration row to the external trigger config table.
	 * @param parentMemento the parentMemento
	 * @param name of Element
	 * @param type of element which is not deducible from the name
	 * @param icon icon of the row
	 * @return mementoe
	 */
	private Memento addRteExternalTriggerConfigRow(Memento parentMemento, String name, String type, String icon) {
		
		// Shared by composition, component, port and runnable rows: the child id and the tree
		// label both equal the name.
		Memento rowMemento = parentMemento.setMemento(name);
		rowMemento.setString("EB__Memento__Attribute__RteTriggerTree", name);
		rowMemento.setString("EB__Memento__Attribute__TriggerRowType", type);
		if ( icon != null) rowMemento.setString("_rowicon_", icon);
		return rowMemento;
	}

	/**
	 * Checks run in fixed order and the first reason found is returned. No started runnable gives
	 * NOT_REQUIRED; after that come exclusive areas, wait points, and finally whether some client
	 * calls this operation on this port asynchronously. A runnable with both an exclusive area and
	 * a wait point reports REQUIRED_RUNS_IN_EA.
	 */
	private static EventRunnableTaskUtils.TaskMappingRequiredReturnType getTaskMappingRequiredForOperationInvokedEvent(
			IOperationInvokedEvent operationInvokedEvent,
			Map<IAbstractProvidedPortPrototype, List<String>> serverPortToOperationNameCache) {
		IRunnableEntity runnableEntity = operationInvokedEvent.getStartOnEvent();
		if(runnableEntity == null) {
			return EventRunnableTaskUtils.TaskMappingRequiredReturnType.NOT_REQUIRED;
		}
		if(runnableEntity.getRunsInsideExclusiveAreas().size() > 0) {
			return EventRunnableTaskUtils.TaskMappingRequiredReturnType.REQUIRED_RUNS_IN_EA;
		}
		if(runnableEntity.getWaitPoints().values().size() > 0) {
			return EventRunnableTaskUtils.TaskMappingRequiredReturnType.REQUIRED_WAITPOINT;
		}
		String operationName = operationInvokedEvent.getOperation().getTargetProvidedOperation().getShortName();
		IAbstractProvidedPortPrototype serverPort = operationInvokedEvent.getOperation().getContextPPort();
		// Operations match by short name within the port's list: if the list for the port holds
		// "Op1" and the event's operation is "Op1", the result is REQUIRED_CALLED_ASYNCHRONOUSLY.
		List<String> operationNames = serverPortToOperationNameCache.get(serverPort);
		if(operationNames != null && operationNames.contains(operationName)) {
			return EventRunnableTaskUtils.TaskMappingRequiredReturnType.REQUIRED_CALLED_ASYNCHRONOUSLY;
		}
		return EventRunnableTaskUtils.TaskMappingRequiredReturnType.NOT_REQUIRED;
	}

	/**
	 * Builds a map from provided port to the names of operations that atomic clients call through
	 * asynchronous server call points. It follows the assembly connectors in serverComponent's
	 * composition whose provider end is serverComponent. Ports without such calls have no entry.
	 */
	private static Map<IAbstractProvidedPortPrototype, List<String>> getServerPortToOperationNameCache(
			ISwComponentPrototype serverComponent) {
		Map<IAbstractProvidedPortPrototype, List<String>> cache = new LinkedHashMap<>();
		for(ISwConnector conn : serverComponent.getCompositionSwComponentType().getConnectors().values()) {
			if(!(conn instanceof IAssemblySwConnector)) {
				continue;
			}
			IAssemblySwConnector assConn = (IAssemblySwConnector) conn;
			IPPortInCompositionInstanceRef assConnProvider = assConn.getProvider();
			IRPortInCompositionInstanceRef assConnRequester = assConn.getRequester();
			if(assConnProvider == null || assConnRequester == null) {
				continue;
			}
			IAbstractProvidedPortPrototype serverPort = assConnProvider.getTargetPPort();
			if(!serverComponent.equals(assConnProvider.getContextComponent())) {
				continue;
			}
			ISwComponentPrototype clientComponent = assConnRequester.getContextComponent();
			IAbstractRequiredPortPrototype clientPort = assConnRequester.getTargetRPort();
			// Clients must be atomic components with both a context component and a target
			// required port.
			if(clientComponent == null || clientPort == null || !(clientComponent.getType() instanceof IAtomicSwComponentType)) {
				continue;
			}
			// Clients without an internal behaviour have no runnables to inspect.
			if(((IAtomicSwComponentType)clientComponent.getType()).getInternalBehavior() == null) {
				continue;
			}
			for(IRunnableEntity clientRunnable : ((IAtomicSwComponentType)clientComponent.getType()).getInternalBehavior().getRunnables().values()) {
				for(IServerCallPoint scp : clientRunnable.getServerCallPoints().values()) {
					if(!(scp instanceof IAsynchronousServerCallPoint)) {
						continue;
					}
					// A call point counts only if its context required port is the requester port
					// of this connector, which ties the call to this server port.
					if(!clientPort.equals(scp.getOperation().getContextRPort())) {
						continue;
					}
					if(scp.getOperation().getTargetRequiredOperation() == null) {
						continue;
					}
					String operationName = scp.getOperation().getTargetRequiredOperation().getShortName();
					List<String> operationNames = cache.get(serverPort);
					if(operationNames == null) {
						operationNames = new ArrayList<String>();
						cache.put(serverPort, operationNames);
					}
					// Lists are appended per call point, so one operation called from two
					// runnables appears twice; callers only use contains on them.
					operationNames.add(operationName);
				}
			}
		}
		return cache;
	}

	/**
	 * Operation invoked events always give false here, since addEventToTaskMappingRow sets their
	 * static value. For NvBlock components the decision is delegated, and any other event of any
	 * other component type needs a mapping.
	 */
	private boolean isTaskMappingRequired(ISwcInternalBehavior intBeh, IRTEEvent rteEvent) {
		if (rteEvent instanceof IOperationInvokedEvent) {
			return false;
		}
		if ( intBeh.getAtomicSwComponentType() instanceof INvBlockSwComponentType  ) {
			return checkIfNvBlockSoftwareComponentEventNeedsMapping((INvBlockSwComponentType)intBeh.getAtomicSwComponentType(), rteEvent);
		}
		return  true;
	}

	/**
	 * Only data received events can be exempt. Such an event needs a mapping when some block
	 * descriptor that does not store immediately has a data mapping writing the same port and data
	 * element. With no match, or with a missing port or element, it needs none, while every other
	 * event type of an NvBlock component needs a mapping.
	 */
	private boolean checkIfNvBlockSoftwareComponentEventNeedsMapping(INvBlockSwComponentType nvSwc, IRTEEvent rteEvent) {
		if( rteEvent instanceof IDataReceivedEvent ){
			boolean isMappingRequired = false;
			IAbstractRequiredPortPrototype contextRPort = ((IDataReceivedEvent)rteEvent).getData().getContextRPort();
			IVariableDataPrototype vdp = ((IDataReceivedEvent)rteEvent).getData().getTargetDataElement();
			if ( contextRPort != null && vdp != null ) {
				for (INvBlockDescriptor blockDescriptor : nvSwc.getNvBlockDescriptors().values()) {
					if ( !isRamDataToBeStoredImmediately(blockDescriptor)) {
						isMappingRequired = checkIfNvRamBlockDescriptorReadDataUsingPort(blockDescriptor, contextRPort, vdp);
						// Returns on the first matching descriptor, so later descriptors are not
						// checked.
						if ( isMappingRequired ) return isMappingRequired;
					}
				}
			}
			return isMappingRequired;
		} else {
			return true;
		}
	}

	/**
	 * True only when the dirty flag is supported and the block needs exist with store immediate
	 * set. The null check sits inside the conjunction, so missing needs give false instead of
	 * failing.
	 */
	private boolean isRamDataToBeStoredImmediately(INvBlockDescriptor blockDescriptor) {
		return blockDescriptor.getSupportDirtyFlag() 
				&& (blockDescriptor.getNvBlockNeeds() != null
				&& blockDescriptor.getNvBlockNeeds().getStoreImmediate())
;
	}

	private boolean checkIfNvRamBlockDescriptorReadDataUsingPort(INvBlockDescriptor blockDescriptor, IAbstractRequiredPortPrototype contextRPort, IVariableDataPrototype vdp) {
		for (INvBlockDataMapping blockDataMapping : blockDescriptor.getNvBlockDataMappings()) {
			// The written and the written-read references of each mapping are both compared;
			// either one matching the event's port and data element is enough.
			for (IAutosarVariableRef writtenNvData : new IAutosarVariableRef[]{blockDataMapping.getWrittenNvData(),blockDataMapping.getWrittenReadNvData()}) {
				if ( writtenNvData != null && writtenNvData.getAutosarVariable() != null) {
					IPortPrototype nvWritePort = writtenNvData.getAutosarVariable().getPortPrototype();
					IAutosarDataPrototype nvWriteData = writtenNvData.getAutosarVariable().getAutosarDataPrototype();
					// Port and data element must both match, so the same port with another element
					// gives false. equals is called on the event side, which the caller has
					// already checked for null.
					if ( contextRPort.equals(nvWritePort) && vdp.equals(nvWriteData)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
