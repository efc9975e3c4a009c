// Stand-in host: boots Mixin and applies mixins as classes load (plays the part of the game launcher's transformer).
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinHost {
	private static boolean booted;

	private MixinHost() {}

	public static synchronized void bootstrap(String... configs) {
		if (booted) return;
		booted = true;
		MixinBootstrap.init();
		Mixins.addConfigurations(configs);
		Mixins.registerErrorHandlerClass(FailOnError.class.getName());
		HostMixinService service = (HostMixinService) MixinService.getService();
		service.gotoDefaultPhase();
		MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);  // the host plays the client: "client" mixins apply
		IMixinTransformer transformer = service.createTransformer();
		ClassLoader host = MixinHost.class.getClassLoader();
		ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
				if (loader != host || name == null || redefined != null) return null;
				try {
					String dotted = name.replace('/', '.');
					byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
					return out == bytes ? null : out;
				} catch (Throwable t) {
					System.err.println("[MixinHost] mixins failed for " + name + "; failing its class load");
					t.printStackTrace();
					return new byte[] {0};
				}
			}
		});
	}

	public static final class FailOnError implements IMixinErrorHandler {
		/**
		 * Both handlers ignore the action they are offered and turn every prepare or apply error
		 * into ERROR, whereas Mixin by default raises ERROR only for required mixins and WARN for
		 * the rest.
		 */
		@Override public ErrorAction onPrepareError(IMixinConfig c, Throwable t, IMixinInfo m, ErrorAction a) { return ErrorAction.ERROR; }
		@Override public ErrorAction onApplyError(String target, Throwable t, IMixinInfo m, ErrorAction a) { return ErrorAction.ERROR; }
	}
}
