/*
 * Simple XML mapping of the version 1 SchM main functions service: a strict "mainFunctions" root
 * holds a flat list of "mainFunction" entries. Each entry carries header, schedule, cycle time,
 * task prefix and priority values, plus callBefore and callAfter function lists. getEntries runs
 * the stored entries through AbstractExpressionEntry.preprocess with the module configuration
 * context and overwrites the field with the result. The entry getters supply fallback values so
 * callers do not receive null.
 */
package lorlara.tresos.rteas.backend.svcas;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.svclib.api.event.AbstractExpressionEntry;
import eb.tresos.svclib.api.event.ServiceDescriptor;
import eb.tresos.svclib.api.event.SingleValue;

import java.util.ArrayList;
import java.util.Collection;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The SchM main functions data structure.
 */
@Namespace(reference = "http://www.vendor.example/_project/AutoCore/schm.mainFunctions_1.xsd", prefix = "schm")
@Root(name = "mainFunctions", strict = true)
public class SchMMainFunction {
    
    /**
     * Service descriptor of version 1 of the SchM main functions service.
     */
    public static final ServiceDescriptor SERVICE_SCHM_MAINFUNCTIONS_1 = 
        new ServiceDescriptor("schm.mainFunctions", 1, "SchM main functions", "4.0");    

    /**
     * With inline lists, the entries appear directly under the root without a wrapper element;
     * since the list is optional, the field stays null when no entry is present.
     */
    @ElementList(inline = true, required = false, entry = "mainFunction")
    private Collection<MainFunctionEntry> m_entries;

    /**
     * Get entries.
     * @param moduleConfigCtxt DModuleConfig
     * @param status Status
     * @return Collection of entries
     */
    public Collection<MainFunctionEntry> getEntries(DCtxt moduleConfigCtxt, APIOperationStatus status) {
        // The preprocessed collection replaces the stored one, so each later call preprocesses the
        // result of the previous call.
        m_entries = AbstractExpressionEntry.preprocess(moduleConfigCtxt, m_entries, status);
        return m_entries;
    }

    /**
     * Set entries.
     * @param entries Collection of entries
     */
    public void setEntries(Collection<MainFunctionEntry> entries) {
        m_entries = entries;
    }

    /**
     * Single main function entry.
     */
    public static class MainFunctionEntry extends AbstractExpressionEntry {

        @Element(name = "header", required = false)
        private SingleValue m_header;

        /**
         * Defaults to "false" when the element is omitted; the getter also falls back to "false"
         * if the field is set to null.
         */
        @Element(name = "schedule", required = false)
        private SingleValue m_schedule = new SingleValue(Boolean.FALSE.toString());

        /**
         * A required element, so an entry without cycleTime cannot be deserialised.
         */
        @Element(name = "cycleTime", required = true)
        private SingleValue m_cycleTime;

        @Element(name = "taskPrefix", required = false)
        private SingleValue m_taskPrefix;

        /**
         * Defaults to "1", but if the field is set to null, the getter returns a null-valued
         * SingleValue rather than "1".
         */
        @Element(name = "taskPriority", required = false)
        private SingleValue m_taskPriority = new SingleValue("1");

        /**
         * Wrapped in a "callBefore" element, with one "function" element per name.
         */
        @ElementList(name = "callBefore", required = false, entry = "function")
        private Collection<String> m_callBefore;

        @ElementList(name = "callAfter", required = false, entry = "function")
        private Collection<String> m_callAfter;

        public SingleValue getHeader() {
            // The substitute object is created anew on each call and is not stored, so changes to
            // it are not kept.
            if (m_header == null) {
                return new SingleValue(null);
            }
            return m_header;
        }

        public void setHeader(SingleValue header) {
            m_header = header;
        }

        public SingleValue getSchedule() {
            if (m_schedule == null) {
                return new SingleValue(Boolean.FALSE.toString());
            }
            return m_schedule;
        }

        public void setSchedule(SingleValue schedule) {
            m_schedule = schedule;
        }

        public SingleValue getCycleTime() {
            if (m_cycleTime == null) {
                return new SingleValue(null);
            }
            return m_cycleTime;
        }

        public void setCycleTime(SingleValue cycleTime) {
            m_cycleTime = cycleTime;
        }

        public SingleValue getTaskPrefix() {
            if (m_taskPrefix == null) {
                return new SingleValue(null);
            }
            return m_taskPrefix;
        }

        public void setTaskPrefix(SingleValue taskPrefix) {
            m_taskPrefix = taskPrefix;
        }

        public SingleValue getTaskPriority() {
            if (m_taskPriority == null) {
                return new SingleValue(null);
            }
            return m_taskPriority;
        }

        public void setTaskPriority(SingleValue taskPriority) {
            m_taskPriority = taskPriority;
        }

        public Collection<String> getCallBefore() {
            // The empty list is stored in the field, so names added through the returned
            // collection are kept.
            if (m_callBefore == null) {
                m_callBefore = new ArrayList<String>();
            }
            return m_callBefore;
        }

        public void setCallBefore(Collection<String> callBefore) {
            m_callBefore = callBefore;
        }

        public Collection<String> getCallAfter() {
            if (m_callAfter == null) {
                m_callAfter = new ArrayList<String>();
            }
            return m_callAfter;
        }

        public void setCallAfter(Collection<String> callAfter) {
            m_callAfter = callAfter;
        }
    }
}
