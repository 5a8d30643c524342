/*
 * Stand-in for the host tool (tresos model database): access to the AUTOSAR model of an ECU configuration: AS
 * paths, elements by path and by type, the model elements that ECU configuration references point to. The model
 * of an ECU configuration is the model file it names, loaded once per loaded configuration file; where that file
 * does not exist, the project has no model: the root is null, and the queries here take it as an empty model.
 */
package lorlara.tresos.tresosdb.api.model;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.EcuConfigFile;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.internal.Entity;
import lorlara.tresos.tresosdb.internal.Model;

public final class DataModelAccess
{
    private static final String AS_PATH = "ASPath:";
    private static final Map<EcuConfigFile, Model> s_models = new WeakHashMap<>();

    private DataModelAccess()
    {
    }

    /** The AUTOSAR path of an element ("/Pkg/.../ShortName", without the "ASPath:" prefix). */
    public static String getASPath(IEntity entity)
    {
        return Entity.of(entity).getPath();
    }

    /** The element at an AUTOSAR path below the root, null if there is none. */
    public static IEntity getEntityByASPath(IEntity root, String asPath)
    {
        return Entity.of(root).find(asPath);
    }

    /** The elements of a type below the root, in file order. */
    @SuppressWarnings("unchecked")
    public static <T extends IEntity> List<T> getEntitiesByType(IEntity root, Class<T> type)
    {
        List<IEntity> entities = new ArrayList<>();
        if (root != null)
        {
            Entity.of(root).collect(type, entities);
        }
        return (List<T>) entities;
    }

    /**
     * The model element that a reference node of the ECU configuration ("ASPath:/Pkg/.../Elem") points to, null
     * if the node is null, holds no model path or the element does not exist.
     */
    public static IEntity getReferencedEntity(DCtxt refCtxt)
    {
        String value = refCtxt == null ? null : refCtxt.ref.getValue();
        if (value == null || !value.startsWith(AS_PATH))
        {
            return null;
        }
        return getEntityByASPath(getRootFromAutosarModel(IAUTOSAR.class, refCtxt), value.substring(AS_PATH.length()));
    }

    /** The root of the model of the ECU configuration that the node belongs to. */
    public static synchronized IEntity getRootFromAutosarModel(Class<? extends IEntity> rootType, DCtxt ctxt)
    {
        if (!ctxt.getConfigFile().getModelFile().exists())
        {
            return null;
        }
        Model model = s_models.computeIfAbsent(ctxt.getConfigFile(), configFile ->
        {
            try
            {
                return Model.load(configFile.getModelFile());
            }
            catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        });
        return model.load(rootType);
    }
}
