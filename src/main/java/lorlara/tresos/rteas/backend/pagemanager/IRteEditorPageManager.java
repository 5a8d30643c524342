package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.gui.page.AbstractPage;

import java.util.List;

public interface IRteEditorPageManager
{
    /**
     * Notifies the page manager that the given page is shown
     */
    void doShowPage(AbstractPage page);

    /**
     * Notifies the page manager that there is data to be handled
     */
    void doHandleUpdatedData(String targetPath);

    /**
     * The data for this page needs to validated
     * 
     * @return the validation results
     */
    List<ValidationResult> doGeneralValidate();
    /**
     * Validation is split by scope. The implementations may return null or an empty list, and
     * callers must accept both.
     */
    List<ValidationResult> doRteValidate();
    List<ValidationResult> doBswSchedValidate();
    
    /**
     * Returns if the data for this page is loaded
     * 
     * @return Returns if the data for this page is loaded
     */
    boolean isRteDataLoaded();
    /**
     * There is one loaded flag per scope, matching the RTE, BSW scheduler and general data loads.
     */
    boolean isBswSchedDataLoaded();
    boolean isGeneralDataLoaded();

    /**
     * Notifies the page manager that the generation mode has changed
     * 
     * @param currentGenerationMode
     */
    void generationModeChanged(final String currentGenerationMode);
}
