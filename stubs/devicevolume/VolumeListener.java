/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): hears the device volume (0..1). */
package devicevolume;

public interface VolumeListener {
    void onVolumeChanged(float volume);
}
