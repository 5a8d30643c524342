/*
 * Queries, by page ID, whether a page's RTE, BSW scheduler or general data is loaded.
 */
package lorlara.tresos.rteas.backend;

public interface IPageLoadedDataModifiedChecker
{

    boolean isPageWithRtePartsLoaded(String pageId);

    boolean isPageWithBswSchedPartsLoaded(String pageId);

    boolean isPageWithGeneralPartsLoaded(String pageId);

}
