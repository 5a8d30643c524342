/*
 * Pushes the generator output setting from the General page memento into the RteGeneration
 * container after the inherited general options, skipping this addition when the page is not
 * loaded or the container is absent; the trigger configuration push is overridden to do nothing.
 */
package lorlara.tresos.rteas.pushservice.operations.executor.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.rteas.pushservice.operations.executor.AbstractPushGeneralDataExecutor;

public class PushGeneralDataExecutor extends AbstractPushGeneralDataExecutor {

    public PushGeneralDataExecutor(DCtxt rteCtxt, Memento rootMemento,
            IPageLoadedDataModifiedChecker pageLoadedChecker, SystemModelDataProvider systemModelDataProvider) {
        super(rteCtxt, rootMemento, pageLoadedChecker, systemModelDataProvider);
    }

    @Override
    public void pushGeneralOptionsData() {
        super.pushGeneralOptionsData();

        if (m_pageLoadedChecker.isPageWithGeneralPartsLoaded("General") == false)
            return;

        DCtxt ctxtGen = m_rteCtxt.get("RteGeneration");
        if (ctxtGen != null) {
            // Get memento
            Memento memGeneral = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General");

            m_ecucHelper.setString(ctxtGen, "RteGeneratorOutput", memGeneral,
                    "EB__Memento__Attribute__RteGeneratorOutput");
        }
    }

    /**
     * Left empty, so calling it on this executor changes nothing in the model and no super
     * implementation is called.
     */
    @Override
    public void pushRteTriggerConfigData() {

    }


}
