/*
 * Stand-in for the host tool (tresos model database): the ONE implementation of all model interfaces. Each
 * element of a loaded model file is a java.lang.reflect.Proxy of exactly the interface its XML element names,
 * backed by an Entity: the element's attributes, its owned children (each with the wrapper it was written in, or
 * none), its owner, and its identity (equals/hashCode by identity). A call is answered from its name and
 * declared return type:
 * - getX() of a String, boolean, double, Long, enum or Object: attribute x parsed from its text (absent: null,
 *   false or 0);
 * - getX() of a model interface: the element at the AUTOSAR path in attribute x; else the first owned child of
 *   that type (not wrapped, or in wrapper x); else, when X is the name of that interface
 *   (getAtomicSwComponentType(), getARPackage()...), the nearest owner of that type;
 * - getX() of a List, Set or Map (keyed by short name) of a model interface: the elements at the paths in
 *   attribute x (separated by blanks); else the owned children of that type (not wrapped, or in wrapper x).
 *   Reverse links are computed (REVERSE): getTriggeredByEvents() = the elements of the owner's subtree whose
 *   startOnEvent is this element;
 * - isXValid(): whether getX() answers an element. Without a getX(), X = <Type>Of<Role> is a reverse link:
 *   whether the owner is a <Type> holding this element in wrapper <role>s
 *   (isSwcInternalBehaviorOfExplicitInterRunnableVariableValid());
 * - removeX(element): removes that owned child (undone by a rollback of the model's transaction);
 * - dbGetTresosDB(), dbGetFactory(): the model; dbIsPersistent(): true.
 */
package lorlara.tresos.tresosdb.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorlara.tresos.tresosdb.api.model.IEntity;

public final class Entity implements InvocationHandler
{
    /** Computed collections: property -> the attribute with which the elements refer to the called one. */
    private static final Map<String, String> REVERSE = Map.of("triggeredByEvents", "startOnEvent");

    private final Model m_model;
    private final Class<? extends IEntity> m_type;
    private final Map<String, String> m_attributes;
    private final Entity m_owner;
    private final String m_role;
    private final List<Entity> m_children = new ArrayList<>();
    private final IEntity m_proxy;

    Entity(Model model, Class<? extends IEntity> type, Map<String, String> attributes, Entity owner, String role)
    {
        m_model = model;
        m_type = type;
        m_attributes = attributes;
        m_owner = owner;
        m_role = role;
        m_proxy = (IEntity) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
        if (owner != null)
        {
            owner.m_children.add(this);
        }
    }

    public static Entity of(IEntity entity)
    {
        return (Entity) Proxy.getInvocationHandler(entity);
    }

    public IEntity getProxy()
    {
        return m_proxy;
    }

    Class<? extends IEntity> getType()
    {
        return m_type;
    }

    /** The text of an attribute of the element, null if absent. */
    public String getAttribute(String name)
    {
        return m_attributes.get(name);
    }

    /** The AUTOSAR path: the short names from the root down to this element. */
    public String getPath()
    {
        String path = m_owner == null ? "" : m_owner.getPath();
        String name = m_attributes.get("shortName");
        return name == null ? path : path + "/" + name;
    }

    /** The element at an AUTOSAR path (starting with "/") below this one, null if there is none. */
    public IEntity find(String path)
    {
        if (path == null || !path.startsWith("/"))
        {
            return null;
        }
        Entity entity = this;
        for (String name : path.substring(1).split("/"))
        {
            entity = entity.m_children.stream().filter(c -> name.equals(c.m_attributes.get("shortName"))).findFirst()
                .orElse(null);
            if (entity == null)
            {
                return null;
            }
        }
        return entity.m_proxy;
    }

    /** Adds the elements of a type in this element's subtree, this one included, in file order. */
    public void collect(Class<?> type, List<IEntity> into)
    {
        if (type.isInstance(m_proxy))
        {
            into.add(m_proxy);
        }
        for (Entity child : m_children)
        {
            child.collect(type, into);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
    {
        String name = method.getName();
        switch (name)
        {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return m_type.getSimpleName().substring(1) + " " + getPath();
            case "dbGetTresosDB":
            case "dbGetFactory":
                return m_model;
            case "dbIsPersistent":
                return true;
            default:
                break;
        }
        if (name.startsWith("remove"))
        {
            remove(of((IEntity) args[0]));
            return null;
        }
        if (name.startsWith("is"))
        {
            return isValid(name.substring(2, name.length() - "Valid".length()));
        }
        return get(name.substring(3), method.getGenericReturnType());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object get(String name, Type type)
    {
        String property = property(name);
        String text = m_attributes.get(property);
        Class<?> raw = raw(type);
        if (Collection.class.isAssignableFrom(raw) || raw == Map.class)
        {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            List<IEntity> elements = elements(property, text, raw(arguments[arguments.length - 1]));
            if (raw == Map.class)
            {
                Map<String, IEntity> map = new LinkedHashMap<>();
                elements.forEach(e -> map.put(of(e).m_attributes.get("shortName"), e));
                return map;
            }
            return raw == Set.class ? new LinkedHashSet<>(elements) : elements;
        }
        if (IEntity.class.isAssignableFrom(raw))
        {
            if (text != null)
            {
                return m_model.getRoot().find(text);
            }
            List<IEntity> children = children(property, raw);
            if (!children.isEmpty())
            {
                return children.get(0);
            }
            if (!raw.getSimpleName().equals("I" + name))
            {
                return null;
            }
            Entity owner = m_owner;
            while (owner != null && !raw.isInstance(owner.m_proxy))
            {
                owner = owner.m_owner;
            }
            return owner == null ? null : owner.m_proxy;
        }
        if (raw.isEnum())
        {
            return text == null ? null : Enum.valueOf((Class) raw, text);
        }
        if (raw == boolean.class)
        {
            return Boolean.parseBoolean(text);
        }
        if (raw == double.class)
        {
            return text == null ? 0d : Double.parseDouble(text);
        }
        if (raw == Long.class)
        {
            return text == null ? null : Long.valueOf(text);
        }
        return text;
    }

    private List<IEntity> elements(String property, String text, Class<?> type)
    {
        List<IEntity> elements = new ArrayList<>();
        if (text != null)
        {
            for (String path : text.trim().split("\\s+"))
            {
                IEntity element = m_model.getRoot().find(path);
                if (element != null)
                {
                    elements.add(element);
                }
            }
            return elements;
        }
        if (REVERSE.containsKey(property))
        {
            List<IEntity> candidates = new ArrayList<>();
            m_owner.collect(type, candidates);
            String path = getPath();
            candidates.stream().filter(c -> path.equals(of(c).m_attributes.get(REVERSE.get(property))))
                .forEach(elements::add);
            return elements;
        }
        return children(property, type);
    }

    /** The owned children of a type that are not wrapped or are in the wrapper named after the property. */
    private List<IEntity> children(String property, Class<?> type)
    {
        List<IEntity> children = new ArrayList<>();
        for (Entity child : m_children)
        {
            if ((child.m_role == null || child.m_role.equals(property)) && type.isInstance(child.m_proxy))
            {
                children.add(child.m_proxy);
            }
        }
        return children;
    }

    private boolean isValid(String name)
    {
        try
        {
            return get(name, m_type.getMethod("get" + name).getGenericReturnType()) != null;
        }
        catch (NoSuchMethodException e)
        {
            int of = name.indexOf("Of");
            return m_owner != null && Model.type(name.substring(0, of)).isInstance(m_owner.m_proxy)
                && (property(name.substring(of + 2)) + "s").equals(m_role);
        }
    }

    private void remove(Entity child)
    {
        int index = m_children.indexOf(child);
        m_children.remove(index);
        m_model.changed(() -> m_children.add(index, child));
    }

    private static String property(String name)
    {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    private static Class<?> raw(Type type)
    {
        if (type instanceof ParameterizedType)
        {
            return raw(((ParameterizedType) type).getRawType());
        }
        if (type instanceof WildcardType)
        {
            return raw(((WildcardType) type).getUpperBounds()[0]);
        }
        return (Class<?>) type;
    }
}
