package e.d.d.d0;

import com.google.gson.internal.$Gson$Types;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Forces clients to create a subclass of this class which enables
 * retrieval of the type information even at runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can create an empty anonymous
 * inner class:
 *
 * <pre>{@code
 * a<List<String>> list = new a<List<String>>() {};
 * }</pre>
 *
 * @param <T> the referent type
 */
public class a<T> {

    /**
     * 获取用于检索参数化类型信息的原始类型。
     */
    public final Class<? super T> a_4;

    /**
     * 实例需要知道，他的类型给定的参数化类型
     */
    public final Type b;

    /**
     * 缓存哈希码，因为该类是不可变的。
     */
    public final int c;


    /**
     * 创建一个新的类型令牌，这是自包含的，有足够的类型信息在这里
     * 创建该类型令牌的实例时，例如，可以使用{@code a<List<String>>}示例。
     */
    @SuppressWarnings("unchecked")
    public a() {
        // 首先，查找superclass并检查它是否是一个泛型type.
        Type superclass = getClass().getGenericSuperclass();
        // A subclass written without a type argument, such as new a() {}, has a plain Class as its
        // generic superclass, so there is no T to read and construction fails here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Extract {@code T}.
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is taken. That is T, because the direct superclass of the
        // anonymous subclass is a<T>.
        this.b = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.a_4 = (Class<? super T>) $Gson$Types.getRawType(b);
        // The hash is computed once from the final field b. This is why hashCode can return the
        // cached value.
        this.c = b.hashCode();
    }

    /* Constructs a type token for the given type. */
    @SuppressWarnings("unchecked")
    public a(Type type) {
        // getClass() is called only for its side effect: a null type throws NullPointerException
        // before any field is assigned.
        type.getClass(); // 如果为null，则抛出
        this.b = $Gson$Types.canonicalize(type);
        this.a_4 = (Class<? super T>) $Gson$Types.getRawType(this.b);
        this.c = this.b.hashCode();
    }


    /**
     * 对于指定的闭包类型令牌，等于其他对象。
     */
    @Override
    public final boolean equals(Object o) {
        // The runtime class of the other token is ignored; two different anonymous subclasses are
        // equal when their stored types match.
        return o instanceof a<?>
                && $Gson$Types.equals(b, ((a<?>) o).b);
    }

    /**
     * 返回此类型标记的哈希代码。
     */
    @Override
    public final int hashCode() {
        return this.c;
    }

    /**
     * Returns a string for the type represented by this type token.
     */
    @Override
    public final String toString() {
        return $Gson$Types.typeToString(b);
    }
}
