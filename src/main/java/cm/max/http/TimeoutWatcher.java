/*
 * Polls the owning HttpRequest every 500 ms. After 20 polls (about ten seconds) without finished
 * being set, it marks the request cancelled, sets its code to -2 and closes its connection.
 */
package cm.max.http;

public final class TimeoutWatcher implements Runnable
{
  private int elapsed;
  final HttpRequest owner;

  public TimeoutWatcher(HttpRequest task)
  {
  	this.owner = task;
	  this.owner.finished = false;
	  this.elapsed = 0;
  }

  public final void run()
  {
      while (true){
    	  
            if (this.owner.finished){
            break;
           }
            
	      this.elapsed += 1;
	      try{
	          Thread.sleep(500L);
	      }catch (InterruptedException e){
	          // An interrupt ends the loop without cancelling the request.
	          this.owner.finished = true;
	          e.printStackTrace();
	      }
	      
		  if (this.elapsed >= 20){
		        this.owner.finished = true;
		        this.owner.cancelled = true;
		        break;
		   }
  	}
      
      // 判断执行
      if (this.owner.cancelled){
    	  this.owner.markCancelled();
          this.owner.disconnect();
      }
  }
}
