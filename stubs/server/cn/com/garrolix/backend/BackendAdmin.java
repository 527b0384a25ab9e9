// A stand-in for the app's server, written for this project: its operator's command line. It calls
// one BackendControl operation on the backend of a running `mvn -q test-compile exec:exec` (the JVM
// of cn.com.garrolix.dev.AppRunner with the same -Dbackend.bind), over JMX, e.g.
//   java -Dbackend.bind=127.0.0.1 -cp target/test-classes cn.com.garrolix.backend.BackendAdmin \
//       addMessage admin notice "Fire drill at 3 pm" https://demo.tenant-server.example/web/drill
package cn.com.garrolix.backend;

import com.sun.tools.attach.VirtualMachine;
import com.sun.tools.attach.VirtualMachineDescriptor;

import java.lang.reflect.Method;

import javax.management.JMX;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public final class BackendAdmin {

    public static void main(String[] args) throws Exception {
        Method op = null;
        for (Method m : BackendControl.class.getMethods()) {
            if (args.length > 0 && m.getName().equals(args[0]) && m.getParameterCount() == args.length - 1) op = m;
        }
        if (op == null) {
            System.err.println("usage: BackendAdmin <operation> [argument...], one of:");
            for (Method m : BackendControl.class.getMethods()) {
                StringBuilder sb = new StringBuilder("  ").append(m.getName());
                for (Class<?> p : m.getParameterTypes()) sb.append(" <").append(p.getSimpleName()).append('>');
                System.err.println(sb);
            }
            System.exit(2);
        }
        Object[] values = new Object[op.getParameterCount()];
        for (int i = 0; i < values.length; i++) {
            Class<?> t = op.getParameterTypes()[i];
            String a = args[i + 1];
            values[i] = t == boolean.class ? Boolean.parseBoolean(a) : t == long.class ? Long.parseLong(a)
                    : t == int.class ? Integer.parseInt(a) : a;
        }
        String bind = System.getProperty("backend.bind", "127.0.0.1");
        for (VirtualMachineDescriptor d : VirtualMachine.list()) {
            if (!d.displayName().startsWith("cn.com.garrolix.dev.AppRunner")) continue;
            VirtualMachine vm = VirtualMachine.attach(d);
            try {
                if (!bind.equals(vm.getSystemProperties().getProperty("backend.bind", "127.0.0.1"))) continue;
                try (JMXConnector c = JMXConnectorFactory.connect(new JMXServiceURL(vm.startLocalManagementAgent()))) {
                    BackendControl backend = JMX.newMBeanProxy(c.getMBeanServerConnection(),
                            new ObjectName("cn.com.garrolix.backend:type=Backend"), BackendControl.class);
                    Object result = op.invoke(backend, values);
                    System.out.println(op.getReturnType() == void.class ? "done" : String.valueOf(result));
                    return;
                }
            } finally {
                vm.detach();
            }
        }
        System.err.println("no run of the app with backend.bind=" + bind + " (mvn -q test-compile exec:exec) is going");
        System.exit(1);
    }
}
