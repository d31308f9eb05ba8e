/*
 * Reads an external process's output stream line by line on its own thread, so reading does not
 * block the caller. Standard output lines go to the controller as search results, and standard
 * error lines are printed with a prefix.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import selletec.image_search.ExternalSearchEngineController;

public class InputStreamThread extends Thread{

	// 出力のタイプ
	public static final int TYPE_STDOUT = 0;
	public static final int TYPE_STDERR = 1;
	// readする入力ストリーム
	private BufferedReader br;
	private final int outputType;
	private ExternalSearchEngineController controller;

	//コンストラクタ。引数は、外部コマンドから出力されるInputStreamと、outputTypeをとる
	public InputStreamThread(InputStream is, int type, ExternalSearchEngineController contr ){
	  br=new BufferedReader(new InputStreamReader(is));
	  outputType=type;
          controller = contr;
	}

	//run()がスレッドの本体。
	public void run(){
	  try{
	    String ret;	//readした文字列を保持
	    while(true){
	      //行単位でreadできる。すべて読み込むまでここで待っている
	      ret=br.readLine();
      	      // readLine blocks until a full line arrives; null marks the end of the stream, which
      	      // ends the loop and the thread.
      	      if(ret==null) break;
	      if(outputType==TYPE_STDOUT){
                controller.addSearchResult(ret);
	      }else if(outputType==TYPE_STDERR){
		System.out.println("Message from DscSearch: " + ret);
	      }
	    }
	  }catch(IOException e){
	    // run cannot throw checked exceptions, so a read failure is rethrown unchecked and ends
	    // the thread.
	    throw new RuntimeException(e);
	  }
	}

}
