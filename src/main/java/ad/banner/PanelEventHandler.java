/*
 * Forwards panel events to its BannerController. A close calls register, a reward calls
 * unregister, and a removal detaches the listener from the controller's current panel.
 */
package ad.banner;

class PanelEventHandler implements PanelView.PanelEvents {
    final BannerController controller;

    PanelEventHandler(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClose() {
        controller.register();
    }

    @Override
    public void onRemove() {
        controller.panelView.setListener((PanelView.PanelEvents)null);
    }

    @Override
    public void onReward() {
        controller.unregister();
    }
}
