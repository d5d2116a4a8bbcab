package app.booster;

/** Made once by ComponentSpec's class initialization, before any ComponentSpec exists. */
final class Registry {
}
