package app.oaid;

import android.os.IBinder;
import android.os.RemoteException;

import oaid.ActionData;
import oaid.OaidException;

/**
 * Отправляет запрос на получение OAID и вынимает его из ответа.
 */
class IdentifierFetcher implements ActionData.AdAction {
    /**
     * The logger argument is not kept.
     */
    IdentifierFetcher(Logger2 logger) {

    }

    @Override
    public String getOaid(IBinder iBinder) throws OaidException, RemoteException {
        IdentifierService service = IdentifierService.IdentifierServiceStub.asInterface(iBinder);

        // Проверяем, не отключил ли пользователь рекламный идентификатор
        if (service.isLimited()) {
            throw new OaidException("User has disabled advertising identifier");
        }

        return service.getOaid();
    }
}
