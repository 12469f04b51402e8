/*
 * Renderer stand-in: a GL20 (and GL10, for the surface callbacks) that draws nothing. It hands out
 * object ids, reports shaders, programs and framebuffers as ready and the texture size limit, and
 * answers every other call with 0, false or null, so libGDX's rendering code runs without a GPU.
 */
package gl;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInGL {

    private StandInGL() {
    }

    public static GL20 create() {
        // One counter serves every object kind, so ids never repeat across kinds, unlike real GL,
        // where each kind numbers its own.
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
                new Class<?>[]{GL20.class, javax.microedition.khronos.opengles.GL10.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                            IntBuffer buffer = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ids.incrementAndGet());
                            return null;
                        }
                        return ids.incrementAndGet();
                    }
                    if (name.equals("glGetIntegerv") || name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[args.length - 2];
                        IntBuffer out = (IntBuffer) args[args.length - 1];
                        // A real driver reports its own texture size limit; here it is fixed, and
                        // other queried values are 0.
                        int value = pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096
                                : pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS
                                || pname == GL20.GL_VALIDATE_STATUS ? 1 : 0;
                        out.put(out.position(), value);
                        return null;
                    }
                    if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    if (name.equals("glGetString") || name.endsWith("InfoLog")) return "stand-in";
                    if (name.equals("equals")) return proxy == args[0];
                    if (name.equals("hashCode")) return System.identityHashCode(proxy);
                    if (name.equals("toString")) return "StandInGL";
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    return null;
                });
    }
}
