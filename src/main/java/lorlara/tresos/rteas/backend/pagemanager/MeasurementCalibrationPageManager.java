/*
 * Describes the measurement-and-calibration page: it publishes its widget IDs and marks the
 * measurement checkbox, the calibration combo and the component calibration table as RTE-only.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.rteas.backend.RteEditorBackend;

public class MeasurementCalibrationPageManager extends AbstractRteEditorPageManager {

    /***** PAGE ID *****/
    public static final String PAGEID = "MeasurementAndCalibration";

    /***** WIDGET IDs *****/
    public static final String WIDGETID_GROUP_MEASUREMENT_CALIBRATION1 = "Group_MeasurementAndCalibration1";

    public static final String WIDGETID_CHECKBOX_MEASUREMENT_SUPPORT = "CheckBox_MeasurementAndCalibration_MeasurementSupport";

    public static final String WIDGETID_COMBO_CALIBRATION_SUPPORT = "Combo_MeasurementAndCalibration_CalibrationSupport";

    public static final String WIDGETID_TABLE_COMPONENT_CALIBRATION_SUPPORT = "Table_MeasurementAndCalibration_ComponentCalibrationSupport";
    /***** /WIDGET IDs *****/

    @Override
    protected void declareRteAndSchMWidgets() {
        /**
         * RTE only
         */
        rteOnlyWidgets.add(WIDGETID_CHECKBOX_MEASUREMENT_SUPPORT);
        rteOnlyWidgets.add(WIDGETID_COMBO_CALIBRATION_SUPPORT);

        rteOnlyWidgets.add(WIDGETID_TABLE_COMPONENT_CALIBRATION_SUPPORT);
    }


    public MeasurementCalibrationPageManager (RteEditorBackend backend) {
        super(backend);
    }


    /**
     * In RTE loading, the system-model provider pushes measurement and calibration data and then
     * the ECU-config provider does; the BSW-scheduler and general loading hooks add nothing.
     */
    @Override
    protected void doLoadRteData () {
        m_backend.getSystemModelDataProvider().pushMMCalData();
        m_backend.getEcuConfigDataProvider().pushMMCalData();
    }

    @Override
    protected void doLoadBswSchedData () {
        // nothing to do
    }

    @Override
    protected void doLoadGeneralData () {
        // nothing to do
    }

}
