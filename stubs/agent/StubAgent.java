// Test-only Java agent standing in for the phone maker's framework: Robolectric loads stock
// android-all classes, so it copies in the methods that stubs/framework adds to them.
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public class StubAgent implements ClassFileTransformer {
    public static void premain(String args, Instrumentation instrumentation) {
        instrumentation.addTransformer(new StubAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
            ProtectionDomain domain, byte[] bytes) {
        URL stub = loader == null || loader == ClassLoader.getSystemClassLoader() ? null
                : ClassLoader.getSystemResource(name + ".class");
        if (stub == null || !stub.getProtocol().equals("file")) {
            return null;
        }
        try (var in = stub.openStream()) {
            ClassNode stock = read(bytes);
            for (MethodNode method : read(in.readAllBytes()).methods) {
                if ((method.access & Opcodes.ACC_NATIVE) == 0 && !method.name.equals("<init>")
                        && stock.methods.stream().noneMatch(m -> m.name.equals(method.name)
                                && m.desc.equals(method.desc))) {
                    stock.methods.add(method);
                }
            }
            ClassWriter writer = new ClassWriter(0);
            stock.accept(writer);
            return writer.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        return node;
    }
}
