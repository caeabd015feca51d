/*
 * Spanish labels under the same keys as the base bundle, chosen by getBundle("Etiquetas") for
 * Spanish default locales. Its values match the base class entry for entry, so Spanish text reads
 * the same whichever class is picked.
 */
import java.util.ListResourceBundle;

public class Etiquetas_es extends ListResourceBundle{
    
  @Override
  public Object[][] getContents() {
    return contenido;
  }
  //AQUI AÑADIMOS NUEVAS LINEAS DE TEXTO
  private Object[][] contenido = {{"Nick","Nick"},{"IP","IP: "},{"Puerto","Puerto: "},{"Conectar","Conectar"},{"UsuarioConectado","Nick: "},{"Preferencias","Preferencias"},
      {"MenuItemConectar","Conectar"},{"MensajePrivado","¿Desea aceptar una conversación privada con "},{"Aceptar","Aceptar"},{"Cancelar","Cancelar"},{"Propiedades","Propiedades"},
      {"GuardarConversacion","Guardar conversacion"},{"Encriptar","Encriptar"},{"EntraUsuario"," acaba de conectarse"},{"SaleUsuario"," acaba de desconectarse------"}};
}
